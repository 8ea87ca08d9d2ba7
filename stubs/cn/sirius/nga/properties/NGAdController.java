/*
 * Stand-in for the NGA ad SDK's ad controller (older API): the ad is a placeholder view in its
 * container; tapping it is the user's close.
 */
package cn.sirius.nga.properties;

import android.view.View;

import cn.sirius.nga.AdView;

public abstract class NGAdController {
    final NGAProperties<?> properties;
    View view;

    NGAdController(NGAProperties<?> properties) {
        this.properties = properties;
    }

    void show(String label, int color) {
        view = AdView.create(properties.activity, label + " " + properties.posId, color);
        view.setOnClickListener(v -> {
            closeAd();
            properties.listener.onCloseAd();
        });
        properties.container.addView(view);
        properties.listener.onShowAd();
    }

    public void closeAd() {
        AdView.remove(view);
    }
}
