/*
 * Stand-in for the NGA ad SDK's banner request (older API): the banner shows in the given container.
 */
package cn.sirius.nga.properties;

import android.app.Activity;
import android.view.ViewGroup;

public class NGABannerProperties extends NGAProperties<NGABannerListener> {
    public NGABannerProperties(Activity activity, String appId, String posId, ViewGroup container) {
        super(activity, appId, posId, container);
    }

    @Override
    public NGAdController createController() {
        return new NGABannerController(this);
    }
}
