/*
 * Stand-in for the NGA ad SDK's entry point (older API; the ad network can't be had here): init
 * takes the app id, and each load answers its listener with a ready controller, or an error when
 * the SDK was not initialised or the placement id is empty.
 */
package cn.sirius.nga;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.sirius.nga.properties.NGAProperties;
import cn.sirius.nga.properties.NGAdListener;

import java.util.Map;

public class NGASDK {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean initialized;

    public interface InitCallback {
        void success();

        void fail(Throwable e);
    }

    public void init(Activity activity, Map<String, Object> params, InitCallback callback) {
        Object appId = params.get("appId");
        if (activity == null || appId == null || appId.toString().isEmpty()) {
            callback.fail(new IllegalArgumentException("activity and appId are required"));
            return;
        }
        initialized = true;
        callback.success();
    }

    /** Answers on the main thread, as the network's answer would. */
    public void loadAd(NGAProperties<?> properties) {
        NGAdListener listener = properties.getListener();
        listener.onRequestAd();
        handler.post(() -> {
            if (!initialized) {
                listener.onErrorAd(40003, "ad sdk not initialized");
            } else if (properties.getPosId() == null || properties.getPosId().isEmpty()) {
                listener.onErrorAd(40004, "placement id is empty");
            } else {
                listener.onReadyAd(properties.createController());
            }
        });
    }
}
