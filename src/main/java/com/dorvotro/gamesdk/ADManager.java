/*
 * Static entry points that each write a debug log line and then hand the request (age hint,
 * privacy policy, reward, banner, interstitial or full-screen video ad) to the SDKManager
 * singleton. RewardVerify is declared native, so its body comes from a loaded JNI library, and
 * Java code calls it to pass a reward result to native code.
 */
package com.dorvotro.gamesdk;

import com.dorvotro.gamesdk.utils.Util;

public class ADManager {

    //打开适龄提示
    public static void ShowSLTS() {
        Util.LogD("ADManager->ShowSLTS");
        SDKManager.getInstance().OpenAgeHint();
    }

    //打开隐私政策
    public static void ShowYinSi() {
        Util.LogD("ADManager->ShowYinSi");
        SDKManager.getInstance().OpenPrivacy();
    }

    /**
     * The num argument is passed unchanged to the reward-video loader.
     */
    public static void ShowRewardAD(int num) {
        Util.LogD("ADManager->ShowRewardAD");
        SDKManager.getInstance().LoadRewardVideoAd(num);
    }

    public static void ShowBannerAD() {
        Util.LogD("ADManager->ShowBannerAD");
        SDKManager.getInstance().LoadBannerAd();
    }

    //广告播放完成回调
    public static native void RewardVerify(int isVideoCompleted, int num);

    public static void ShowInterstitial() {
        Util.LogD("ADManager->ShowInterstitial");
        SDKManager.getInstance().LoadInterstitialAd();
    }

    public static void ShowFullVideo() {
        Util.LogD("ADManager->ShowFullVideo");
        SDKManager.getInstance().LoadFullVideo();
    }

    public static void ShowFullVideoByInterval() {
        Util.LogD("ADManager->ShowFullVideoByInterval");
        SDKManager.getInstance().LoadFullVideoByInterval();
    }
}
