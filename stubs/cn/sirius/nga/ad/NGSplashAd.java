/*
 * Stand-in for the NGA ad SDK's splash ad (newer API): a full-screen placeholder view that reports
 * its show once on screen and reports its close when its countdown ends (close type 2); the app
 * removes the view.
 */
package cn.sirius.nga.ad;

import android.app.Activity;
import android.view.View;

import cn.sirius.nga.AdView;
import cn.sirius.nga.config.AdPlacement;

public class NGSplashAd {
    private static final long COUNTDOWN_MILLIS = 3000;

    private final Activity activity;
    private final AdPlacement placement;
    private SplashAdListener listener;
    private View view;

    public interface SplashAdListener {
        void onSplashAdShow(NGSplashAd ad);

        void onSplashAdClick(NGSplashAd ad);

        void onSplashAdClose(NGSplashAd ad, int closeType);
    }

    public NGSplashAd(Activity activity, AdPlacement placement) {
        this.activity = activity;
        this.placement = placement;
    }

    public MediationManager getMediationManager() {
        return new MediationManager();
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        if (view != null) {
            return view;
        }
        view = AdView.create(activity, "Splash AD " + placement.getCodeId(), 0xFF2E7D32);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onSplashAdShow(NGSplashAd.this);
                v.postDelayed(() -> listener.onSplashAdClose(NGSplashAd.this, 2), COUNTDOWN_MILLIS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
