/*
 * Part of the NGA ad SDK stand-in (older API): what a load request carries, the activity, app id,
 * placement id, the container its ad shows in (the activity's content when none) and the listener.
 */
package cn.sirius.nga.properties;

import android.app.Activity;
import android.view.ViewGroup;

public abstract class NGAProperties<L extends NGAdListener> {
    final Activity activity;
    final String posId;
    final ViewGroup container;
    L listener;

    NGAProperties(Activity activity, String appId, String posId, ViewGroup container) {
        this.activity = activity;
        this.posId = posId;
        this.container = container != null ? container : activity.findViewById(android.R.id.content);
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public L getListener() {
        return listener;
    }

    public String getPosId() {
        return posId;
    }

    public abstract NGAdController createController();
}
