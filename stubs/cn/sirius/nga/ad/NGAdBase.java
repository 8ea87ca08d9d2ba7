/*
 * Stand-in for the NGA ad SDK's load listeners (newer API).
 */
package cn.sirius.nga.ad;

import java.util.List;

public interface NGAdBase {
    interface SplashAdListener {
        void onSplashLoadSuccess(NGSplashAd ad);

        void onSplashLoadFail(NGAdError adError);

        void onSplashRenderSuccess(NGSplashAd ad);

        void onSplashRenderFail(NGSplashAd ad, NGAdError adError);
    }

    interface RewardVideoAdListener {
        void onError(int errorCode, String errorMsg);

        void onRewardVideoCached(NGRewardVideoAd ad);

        void onRewardVideoAdLoad(NGRewardVideoAd ad);
    }

    interface ExpressAdListener {
        void onError(int errorCode, String errorMsg);

        void onExpressAdLoad(List<NGExpressAd> ads);
    }

    interface FullScreenVideoAdListener {
        void onError(int errorCode, String errorMsg);

        void onFullScreenVideoAdLoad(NGFullScreenVideoAd ad);

        void onFullScreenVideoCached(NGFullScreenVideoAd ad);
    }
}
