/*
 * Stand-in for the NGA ad SDK's full-screen video ad (newer API): a placeholder laid over the
 * activity that plays for AdView.VIDEO_MILLIS, then completes and closes.
 */
package cn.sirius.nga.ad;

import android.app.Activity;
import android.view.View;

import cn.sirius.nga.AdView;
import cn.sirius.nga.config.AdPlacement;

public class NGFullScreenVideoAd {
    private final AdPlacement placement;
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public NGFullScreenVideoAd(AdPlacement placement) {
        this.placement = placement;
    }

    public MediationManager getMediationManager() {
        return new MediationManager();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        View view = AdView.create(activity, "Full screen video AD " + placement.getCodeId(), 0xFFC62828);
        AdView.showOver(activity, view);
        listener.onAdShow();
        // Here the video always plays out after AdView.VIDEO_MILLIS and is never skipped or
        // clicked, as a real ad can be.
        view.postDelayed(() -> {
            listener.onVideoComplete();
            AdView.remove(view);
            listener.onAdClose();
        }, AdView.VIDEO_MILLIS);
    }
}
