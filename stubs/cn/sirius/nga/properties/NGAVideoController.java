/*
 * Stand-in for the NGA ad SDK's video controller (older API): the video plays for
 * AdView.VIDEO_MILLIS, then completes and closes.
 */
package cn.sirius.nga.properties;

import cn.sirius.nga.AdView;

public class NGAVideoController extends NGAdController {
    NGAVideoController(NGAVideoProperties properties) {
        super(properties);
    }

    public void showAd() {
        show("Video AD", 0xFF6A1B9A);
        view.postDelayed(() -> {
            ((NGAVideoListener) properties.listener).onCompletedAd();
            closeAd();
            properties.listener.onCloseAd();
        }, AdView.VIDEO_MILLIS);
    }

    public void destroyAd() {
        closeAd();
    }
}
