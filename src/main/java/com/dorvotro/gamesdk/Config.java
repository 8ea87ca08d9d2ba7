/*
 * Compile-time constants shared across the SDK: the debug log tag and flag, app credentials, ad
 * placement IDs, and the payment platform and channel identifiers.
 */
package com.dorvotro.gamesdk;

public class Config {
    public static final String Tag = "tianyu_Debug";
    /**
     * As a static final boolean, any branch on this flag is constant-folded by the Java compiler.
     */
    public static final boolean IsDebug  = true;

    //常用配置参数
    public static final String AppID = "YOUR_APP_ID";
    public static final String AppKey = "YOUR_APP_KEY";
    public static final String AppSecret = "YOUR_APP_SECRET";
    public static final String CpId = "YOUR_CP_ID";
    /**
     * Unlike the other ad IDs, the full-video placement is an int rather than a String.
     */
    public static final int AdID_FullVideo = 999000001;
    public static final String AdID_RewardAd = "1774324489534";
    public static final String AdID_Banner = "1774324489536";
    public static final String AdID_Splash = "1762499027792";
    public static final String AdID_Interstitial = "1762499027790";
    public static final String ADID_NativeMixAd = "458049";
    public static final String payPlat = "jiuyou";
    public static final String channelId = "jiuyou_apk";

    public static final String tyAppId = "YOUR_TY_APP_ID";
}
