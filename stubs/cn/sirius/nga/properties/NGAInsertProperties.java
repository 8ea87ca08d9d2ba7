/*
 * Stand-in for the NGA ad SDK's interstitial request (older API).
 */
package cn.sirius.nga.properties;

import android.app.Activity;
import android.view.ViewGroup;

public class NGAInsertProperties extends NGAProperties<NGAInsertListener> {
    public NGAInsertProperties(Activity activity, String appId, String posId, ViewGroup container) {
        super(activity, appId, posId, container);
    }

    @Override
    public NGAdController createController() {
        return new NGAInsertController(this);
    }
}
