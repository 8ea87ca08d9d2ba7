/*
 * Stand-in for the NGA ad SDK's ad loader (newer API). Each load answers on the main thread, as
 * the network's answer would: an ad for the requested placement, or an error when the SDK is not
 * started or the placement id is empty.
 */
package cn.sirius.nga;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.sirius.nga.ad.NGAdBase;
import cn.sirius.nga.ad.NGAdError;
import cn.sirius.nga.ad.NGExpressAd;
import cn.sirius.nga.ad.NGFullScreenVideoAd;
import cn.sirius.nga.ad.NGRewardVideoAd;
import cn.sirius.nga.ad.NGSplashAd;
import cn.sirius.nga.config.AdPlacement;

import java.util.Collections;

public class NGAdNative {
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());

    NGAdNative(Activity activity) {
        this.activity = activity;
    }

    /**
     * The timeout is ignored here and every load answers on the next main-loop turn, while the
     * real SDK fetches from its ad network and can time out; rendering never fails here, so
     * onSplashRenderFail is never called.
     */
    public void loadSplashAd(AdPlacement placement, NGAdBase.SplashAdListener listener, int timeout) {
        handler.post(() -> {
            NGAdError error = check(placement);
            if (error != null) {
                listener.onSplashLoadFail(error);
                return;
            }
            NGSplashAd ad = new NGSplashAd(activity, placement);
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }

    public void loadRewardVideoAd(AdPlacement placement, NGAdBase.RewardVideoAdListener listener) {
        handler.post(() -> {
            NGAdError error = check(placement);
            if (error != null) {
                listener.onError(error.getCode(), error.getMsg());
                return;
            }
            NGRewardVideoAd ad = new NGRewardVideoAd(placement);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached(ad);
        });
    }

    public void loadBannerExpressAd(AdPlacement placement, NGAdBase.ExpressAdListener listener) {
        handler.post(() -> {
            NGAdError error = check(placement);
            if (error != null) {
                listener.onError(error.getCode(), error.getMsg());
                return;
            }
            listener.onExpressAdLoad(Collections.singletonList(new NGExpressAd(activity, placement)));
        });
    }

    public void loadFullScreenVideoAd(AdPlacement placement, NGAdBase.FullScreenVideoAdListener listener) {
        handler.post(() -> {
            NGAdError error = check(placement);
            if (error != null) {
                listener.onError(error.getCode(), error.getMsg());
                return;
            }
            NGFullScreenVideoAd ad = new NGFullScreenVideoAd(placement);
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached(ad);
        });
    }

    private NGAdError check(AdPlacement placement) {
        if (!NGAdSdk.isStarted()) {
            return new NGAdError(40003, "ad sdk not started");
        }
        if (placement.getCodeId() == null || placement.getCodeId().isEmpty()) {
            return new NGAdError(40004, "placement id is empty");
        }
        return null;
    }
}
