/*
 * Stand-in for the NGA ad SDK's reward video ad (newer API): a placeholder laid over the activity
 * that plays for AdView.VIDEO_MILLIS, then completes, grants the reward and closes.
 */
package cn.sirius.nga.ad;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.sirius.nga.AdView;
import cn.sirius.nga.config.AdPlacement;

public class NGRewardVideoAd {
    private final AdPlacement placement;
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    public NGRewardVideoAd(AdPlacement placement) {
        this.placement = placement;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        View view = AdView.create(activity, "Reward video AD " + placement.getCodeId(), 0xFF6A1B9A);
        AdView.showOver(activity, view);
        listener.onAdShow();
        view.postDelayed(() -> {
            listener.onVideoComplete();
            Bundle extraInfo = new Bundle();
            extraInfo.putString("codeId", placement.getCodeId());
            // Here the reward is always valid, with type 0; a real ad can be skipped or fail,
            // which never happens here.
            listener.onRewardArrived(true, 0, extraInfo);
            AdView.remove(view);
            listener.onAdClose();
        }, AdView.VIDEO_MILLIS);
    }
}
