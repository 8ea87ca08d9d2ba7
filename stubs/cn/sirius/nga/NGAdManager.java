/*
 * Stand-in for the NGA ad SDK's ad manager (newer API): makes the loader for one activity.
 */
package cn.sirius.nga;

import android.app.Activity;

public class NGAdManager {
    public NGAdNative createAdNative(Activity activity) {
        return new NGAdNative(activity);
    }
}
