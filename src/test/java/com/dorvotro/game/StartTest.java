/*
 * Tests the activity's startup and shutdown. The checks cover UnityPlayer as the first child of
 * content, App tracking the activity, lifecycle and input forwarded to the player as read from the
 * "Unity" log tag, the SDK user id sent to the game on each login, and the exit receiver going
 * away when the activity is destroyed.
 */
package com.dorvotro.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.view.KeyEvent;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.stream.Collectors;

import cn.uc.gamesdk.UCGameSdk;

public class StartTest extends AppTestBase {

    /**
     * Joins every "Unity"-tag log message with '|', so the whole call order is compared as one
     * string.
     */
    private static String unityLog() {
        return ShadowLog.getLogsForTag("Unity").stream().map(log -> log.msg).collect(Collectors.joining("|"));
    }

    @Test
    public void startShowsThePlayerAndForwardsLifecycleAndInput() {
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
        assertTrue(activity.findViewById(android.R.id.content) != null);
        assertTrue(((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        assertEquals(activity, App.getInstance().getCurrentActivity());

        controller.pause().resume();
        activity.onWindowFocusChanged(true);
        activity.onConfigurationChanged(new Configuration());
        activity.onLowMemory();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first resume comes from setup and the next pause and resume from the controller; the
        // regex drops the event detail after injectEvent.
        assertEquals("resume|pause|resume|windowFocusChanged true|configurationChanged 0|lowMemory|injectEvent",
                unityLog().replaceAll("injectEvent .*", "injectEvent"));
    }

    @Test
    public void startLogsInWithTheSdkUserIdAndLoginAgainGivesANewOne() {
        launch();
        assertTrue(activity.uid != null && !activity.uid.isEmpty());
        assertEquals(1, count("SDKTools.AndroidCallUid(" + activity.uid + ")"));
        String first = activity.uid;

        // Logging in again must produce a different uid and exactly one message for the new uid.
        activity.InitSDK();
        assertNotEquals(first, activity.uid);
        assertEquals(1, count("SDKTools.AndroidCallUid(" + activity.uid + ")"));

        // SDKManager's login ran its init callback: the ad SDK started and shows the splash
        assertEquals(1, shown("Splash AD"));
    }

    @Test
    public void destroyUnregistersTheActivityReceiver() throws Exception {
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // The first activity is fully torn down before the second one is built.
        controller.pause().stop().destroy();

        UnityPlayerActivity second = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        UnityPlayer.messages.clear();
        UCGameSdk.defaultSdk().exit(second, null);
        // only the second activity's receiver answers
        assertEquals(1, count("SDKTools.GameExitCallback(1)"));
    }
}
