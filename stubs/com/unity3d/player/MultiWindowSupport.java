/*
 * Stand-in for the Unity engine's multi-window helper: a resizable window keeps the player running
 * between onPause and onStop, so the activity pauses it on stop instead.
 */
package com.unity3d.player;

import android.app.Activity;

public class MultiWindowSupport {
    public static boolean getAllowResizableWindow(Activity activity) {
        return activity.isInMultiWindowMode();
    }
}
