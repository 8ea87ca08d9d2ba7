/*
 * Stand-in for the NGA ad SDK's entry point (newer API; the ad network can't be had here): init
 * takes the app id, start needs init, and ads load only once the SDK is started.
 */
package cn.sirius.nga;

import android.content.Context;

import cn.sirius.nga.config.NGAdConfig;

public class NGAdSdk {
    private static NGAdConfig config;
    private static boolean started;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, NGAdConfig adConfig, Callback callback) {
        if (context == null || adConfig.getAppId() == null || adConfig.getAppId().isEmpty()) {
            callback.fail(40001, "context and appId are required");
            return;
        }
        config = adConfig;
        callback.success();
    }

    public static void start(Callback callback) {
        if (config == null) {
            callback.fail(40002, "init must succeed before start");
            return;
        }
        started = true;
        callback.success();
    }

    public static NGAdManager getAdManager() {
        return new NGAdManager();
    }

    static boolean isStarted() {
        return started;
    }
}
