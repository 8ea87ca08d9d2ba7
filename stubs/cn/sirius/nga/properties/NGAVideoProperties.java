/*
 * Stand-in for the NGA ad SDK's video ad request (older API): the video plays over the activity.
 */
package cn.sirius.nga.properties;

import android.app.Activity;

public class NGAVideoProperties extends NGAProperties<NGAVideoListener> {
    public NGAVideoProperties(Activity activity, String appId, String posId) {
        super(activity, appId, posId, null);
    }

    @Override
    public NGAdController createController() {
        return new NGAVideoController(this);
    }
}
