package com.dorvotro.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvotro.gamesdk.SDKManager;
import com.dorvotro.gamesdk.pay.OrderManager;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.uc.gamesdk.UCGameSdk;
import orderserver.OrderServer;

/** Starts each test from a fresh app: new singletons, no messages, no stored orders. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected UnityPlayerActivity activity;

    @Before
    public void resetApp() throws Exception {
        OrderServer.start();
        ReflectionHelpers.setStaticField(SDKManager.class, "instance", null);
        ReflectionHelpers.setStaticField(SDKManager.class, "mLastClickTime", 0L);
        ReflectionHelpers.setStaticField(UCGameSdk.class, "instance", null);
        UnityPlayer.messages.clear();
        OrderManager.mOrderList.clear();
    }

    protected UnityPlayerActivity launch() {
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        idle(Duration.ZERO);
        return activity;
    }

    /** Lets app time pass: posted and delayed tasks up to then run. */
    protected static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Runs the main looper until the condition holds, for background threads that post to it. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Moves a time that SDKManager keeps back, as if that much had passed since. */
    protected static void ago(String field, long millis) {
        Object owner = field.equals("mLastClickTime") ? null : SDKManager.getInstance();
        long time = System.currentTimeMillis() - millis;
        if (owner == null) {
            ReflectionHelpers.setStaticField(SDKManager.class, field, time);
        } else {
            ReflectionHelpers.setField(owner, field, time);
        }
    }

    protected static long count(String message) {
        return UnityPlayer.messages.stream().filter(message::equals).count();
    }

    /** The content's views whose label starts with the text. */
    protected int shown(String label) {
        return shown((ViewGroup) activity.findViewById(android.R.id.content), label);
    }

    private static int shown(ViewGroup group, String label) {
        int found = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().toString().startsWith(label)) {
                found++;
            } else if (child instanceof ViewGroup) {
                found += shown((ViewGroup) child, label);
            }
        }
        return found;
    }
}
