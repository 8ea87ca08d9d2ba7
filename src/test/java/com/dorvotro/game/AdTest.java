/*
 * Robolectric tests of the ad flows, started through the static SDKManager and ADManager entry
 * points and through the activity's older ad methods. Each test launches a fresh activity and
 * moves app time forward with idle. Results are checked by counting the labelled views under
 * content with shown and the messages sent to the game with count. Timing rules are tested by
 * moving stored times back with ago rather than waiting.
 */
package com.dorvotro.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dorvotro.gamesdk.ADManager;
import com.dorvotro.gamesdk.SDKManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import cn.sirius.nga.NGAdSdk;

public class AdTest extends AppTestBase {
    /**
     * The time a test allows a video ad to play and close; the tests expect its label to be gone
     * after this.
     */
    private static final Duration VIDEO = Duration.ofSeconds(6);

    @Test
    public void splashShowsOverTheContentAndItsCallbackRunsOnceOnClose() {
        launch();
        assertEquals(1, shown("Splash AD"));
        assertEquals(false, SDKManager.getInstance().mSplashOver);

        // Four seconds is enough for the splash to close, which is why most tests idle 4 s before
        // asking for another ad.
        idle(Duration.ofSeconds(4));
        assertEquals(0, shown("Splash AD"));
        assertTrue(SDKManager.getInstance().mSplashOver);
    }

    @Test
    public void splashCallbackRunsOnceWhenTheAdFails() {
        launch();
        int[] calls = {0};
        // With NGAdSdk's started flag cleared, the test expects the splash callback to run exactly
        // once.
        ReflectionHelpers.setStaticField(NGAdSdk.class, "started", false);
        try {
            SDKManager.getInstance().LoadSplashAd(activity, () -> calls[0]++);
            idle(Duration.ofSeconds(10));
        } finally {
            // Restored in finally so that a failed assertion still leaves the static flag set for
            // the tests that follow.
            ReflectionHelpers.setStaticField(NGAdSdk.class, "started", true);
        }
        assertEquals(1, calls[0]);
    }

    @Test
    public void rewardVideoIsShownAndRewardsTheGame() {
        launch();
        idle(Duration.ofSeconds(4));
        SDKManager.Video();
        idle(Duration.ZERO);
        assertEquals(1, shown("Reward video AD"));
        idle(VIDEO);
        assertEquals(0, shown("Reward video AD"));
        assertEquals(1, count("SDK.VideoSeccse()"));

        // Moving the last click 600 ms back keeps the next request from being dropped as a repeat
        // of the Video() call.
        ago("mLastClickTime", 600);
        ADManager.ShowRewardAD(2);
        idle(VIDEO);
        assertEquals(2, count("SDK.VideoSeccse()"));
    }

    @Test
    public void rewardVideoDropsRepeatsWithin500msAndWarnsWhileLoading() {
        launch();
        idle(Duration.ofSeconds(4));
        SDKManager.Video();
        // A second call within 500 ms is dropped silently, and the first call shows no toast
        // either.
        SDKManager.Video();
        assertEquals(0, ShadowToast.shownToastCount());

        ago("mLastClickTime", 600);
        // The call 600 ms later passes the repeat window, and because the video is still loading
        // it shows the loading toast.
        SDKManager.Video();
        assertTrue(ShadowToast.showedToast("激励视频加载中"));
        idle(VIDEO);
        assertEquals(1, count("SDK.VideoSeccse()"));
    }

    @Test
    public void rewardVideoLoadErrorTellsTheGameItFailed() {
        launch();
        idle(Duration.ofSeconds(4));
        // With the ad SDK flag cleared, the load fails, and the test expects one SDK.VideoFiled()
        // and no success message.
        ReflectionHelpers.setStaticField(NGAdSdk.class, "started", false);
        try {
            SDKManager.Video();
            idle(VIDEO);
        } finally {
            ReflectionHelpers.setStaticField(NGAdSdk.class, "started", true);
        }
        assertEquals(1, count("SDK.VideoFiled()"));
        assertEquals(0, count("SDK.VideoSeccse()"));
    }

    @Test
    public void oldApiRewardVideoCallsBackOnCompletion() {
        launch();
        activity.LoadRewardAd();
        idle(Duration.ZERO);
        assertEquals(1, shown("Video AD"));
        idle(VIDEO);
        assertEquals(0, shown("Video AD"));
        assertEquals(1, count("SDKTools.AndroidCallback(true)"));
    }

    @Test
    public void bannerShowsAtTheBottomOnceIn30sAndADislikeRemovesIt() {
        launch();
        idle(Duration.ofSeconds(4));
        SDKManager.ShowBanner();
        idle(Duration.ZERO);
        assertEquals(1, shown("Banner AD"));
        FrameLayout content = activity.findViewById(android.R.id.content);
        // The banner container is expected to be the last child of content, anchored at the bottom
        // centre.
        ViewGroup container = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);

        // Clicking the container's first child is expected to remove the banner.
        container.getChildAt(0).performClick();
        assertEquals(0, shown("Banner AD"));

        // After 20 s, which is inside the 30 s gap, a new banner request shows nothing; after 31 s
        // it shows one.
        ago("mLastBannerTime", 20000);
        ADManager.ShowBannerAD();
        idle(Duration.ZERO);
        assertEquals(0, shown("Banner AD"));

        ago("mLastBannerTime", 31000);
        ADManager.ShowBannerAD();
        idle(Duration.ZERO);
        assertEquals(1, shown("Banner AD"));
    }

    @Test
    public void oldApiBannerShowsCancelsAndIsDestroyed() {
        launch();
        // The old banner methods are reached by reflection, so they can be called even when they
        // are not public.
        ReflectionHelpers.callInstanceMethod(activity, "LoadBannerAd");
        idle(Duration.ZERO);
        RelativeLayout banner = ReflectionHelpers.getField(activity, "mBannerView");
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.isAttachedToWindow());

        ReflectionHelpers.callInstanceMethod(activity, "CancelBanner");
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());

        ReflectionHelpers.callInstanceMethod(activity, "destroyAd");
        idle(Duration.ZERO);
        assertTrue(!banner.isAttachedToWindow());
    }

    @Test
    public void interstitialIsShownFullScreen() {
        launch();
        idle(Duration.ofSeconds(4));
        SDKManager.Insert();
        idle(Duration.ZERO);
        assertEquals(1, shown("Full screen video AD"));
        idle(VIDEO);
        ADManager.ShowInterstitial();
        idle(Duration.ZERO);
        assertEquals(1, shown("Full screen video AD"));
    }

    @Test
    public void oldApiInterstitialShowsAndCloses() {
        launch();
        ReflectionHelpers.callInstanceMethod(activity, "LoadInterstitialAd");
        idle(Duration.ZERO);
        assertEquals(1, shown("Interstitial AD"));
        ReflectionHelpers.callInstanceMethod(activity, "closeInterstitialAd");
        assertEquals(0, shown("Interstitial AD"));

        ReflectionHelpers.callInstanceMethod(activity, "LoadInterstitialAd");
        idle(Duration.ZERO);
        activity.destroyInterstitialAd();
        assertEquals(0, shown("Interstitial AD"));
        // Destroying the interstitial is expected to hide it and also clear its controller field.
        assertEquals(null, ReflectionHelpers.getField(activity, "mInsertController"));
    }

    @Test
    public void fullVideoByIntervalShowsOnceIn60sAndNeverDuringARewardVideo() {
        launch();
        idle(Duration.ofSeconds(4));
        ADManager.ShowFullVideo();
        idle(Duration.ZERO);
        assertEquals(1, shown("Full screen video AD"));
        idle(VIDEO);

        // The first interval-based show is expected to appear; a second one 6 s later, inside 60
        // s, is expected to show nothing.
        ADManager.ShowFullVideoByInterval();
        idle(Duration.ZERO);
        assertEquals(1, shown("Full screen video AD"));
        idle(VIDEO);
        ADManager.ShowFullVideoByInterval();
        idle(Duration.ZERO);
        assertEquals(0, shown("Full screen video AD"));

        // After moving the last show 61 s back, neither full-video call may show while the reward
        // video started just before is playing.
        ago("mLastShowTime", 61000);
        SDKManager.Video();
        idle(Duration.ZERO);
        ADManager.ShowFullVideo();
        ADManager.ShowFullVideoByInterval();
        idle(Duration.ZERO);
        assertEquals(0, shown("Full screen video AD"));
    }
}
