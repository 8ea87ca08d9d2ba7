/*
 * Stand-in for the Unity engine's player view (the engine itself is not rebuilt here). The activity
 * shows it as its content; lifecycle, focus, configuration and input reach it and are written to
 * the log under the tag "Unity". UnitySendMessage records and prints each message the Java side
 * sends to the game, so runs and tests can read them.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer extends FrameLayout {
    /** Every message sent to the game, as "object.method(text)", oldest first. */
    public static final List<String> messages = new CopyOnWriteArrayList<>();

    private boolean paused = true;

    public UnityPlayer(Activity activity, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(activity);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setBackgroundColor(0xFF1E3A5F);
    }

    public static void UnitySendMessage(String gameObject, String method, String text) {
        String message = gameObject + "." + method + "(" + text + ")";
        messages.add(message);
        System.out.println("UnitySendMessage " + message);
    }

    public void newIntent(Intent intent) {
        Log.d("Unity", "newIntent " + intent);
    }

    public void destroy() {
        Log.d("Unity", "destroy");
        paused = true;
        removeAllViews();
    }

    public void pause() {
        if (!paused) {
            paused = true;
            Log.d("Unity", "pause");
        }
    }

    public void resume() {
        if (paused) {
            paused = false;
            Log.d("Unity", "resume");
        }
    }

    public void lowMemory() {
        Log.d("Unity", "lowMemory");
    }

    public void configurationChanged(Configuration newConfig) {
        Log.d("Unity", "configurationChanged " + newConfig.orientation);
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.d("Unity", "windowFocusChanged " + hasFocus);
    }

    public boolean injectEvent(InputEvent event) {
        Log.d("Unity", "injectEvent " + event);
        return true;
    }
}
