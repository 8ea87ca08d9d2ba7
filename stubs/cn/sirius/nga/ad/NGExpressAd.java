/*
 * Stand-in for the NGA ad SDK's express (banner) ad (newer API): a placeholder view of the
 * requested size that reports its show once on screen; tapping it is the dislike choice.
 */
package cn.sirius.nga.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.sirius.nga.AdView;
import cn.sirius.nga.config.AdPlacement;
import cn.sirius.nga.dislike.NGAdDislike;

public class NGExpressAd {
    private final View view;
    private ExpressAdInteractionListener listener;
    private NGAdDislike.DislikeInteractionCallback dislikeCallback;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }

    public NGExpressAd(Activity activity, AdPlacement placement) {
        view = AdView.create(activity, "Banner AD " + placement.getCodeId(), 0xFFF9A825);
        view.setLayoutParams(new ViewGroup.LayoutParams(placement.getWidth(), placement.getHeight()));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShow(v, 1);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        // A tap here only runs the dislike callback, as choice 0, and never calls onAdClicked,
        // which the real SDK calls when the ad is clicked.
        view.setOnClickListener(v -> {
            dislikeCallback.onShow();
            dislikeCallback.onSelected(0, "不感兴趣", false);
        });
    }

    public MediationManager getMediationManager() {
        return new MediationManager();
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, NGAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public View getExpressAdView() {
        return view;
    }
}
