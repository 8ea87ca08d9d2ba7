/*
 * Bridges a Unity game to a game-platform SDK (UCGameSdk) for init, login, payment and exit, and
 * to an ad SDK (NGAdSdk) for splash, reward-video, banner and full-screen ads. It runs as a lazily
 * created singleton: static methods are entry points for Unity, and results go back through
 * UnityPlayer.UnitySendMessage. Login registers the event receiver and initialises the SDK.
 * Init-success then triggers the SDK login, and login-success sets mLoginSuccess and runs both the
 * init callback and any queued order check. Payment and order checks share one lazily built UCPay.
 * Each ad load uses the current activity, and static wrappers post view work to its UI thread.
 */
package com.dorvotro.gamesdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.sirius.nga.NGAdSdk;
import cn.sirius.nga.ad.NGAdBase;
import cn.sirius.nga.ad.NGAdError;
import cn.sirius.nga.ad.NGExpressAd;
import cn.sirius.nga.ad.NGFullScreenVideoAd;
import cn.sirius.nga.ad.NGRewardVideoAd;
import cn.sirius.nga.ad.NGSplashAd;
import cn.sirius.nga.config.AdPlacement;
import cn.sirius.nga.config.NGAdConfig;
import cn.sirius.nga.dislike.NGAdDislike;
import cn.uc.gamesdk.UCGameSdk;

import com.dorvotro.game.App;
import com.dorvotro.game.WebViewActivity;
import com.dorvotro.gamesdk.pay.UCPay;
import com.dorvotro.gamesdk.utils.Util;
import com.unity3d.player.UnityPlayer;

import java.util.List;

/**
 * UC游戏SDK及广告SDK接入
 */
public class SDKManager {
    public static final int SIGN_IN_INTENT = 1000;
    /**
     * Seconds, not milliseconds: LoadFullVideoByInterval multiplies by 1000, giving 60000 ms.
     */
    private static final int  FullVideoByInterval = 60;//视频展示间隔，秒为单位
    /**
     * Seconds; LoopShowFullVideo posts its runnable every 180 * 1000 = 180000 ms.
     */
    private static final int  FullVideoLoopInterval = 180;//视频循环播放间隔，秒为单位
    /**
     * Already in milliseconds (30000), compared directly with System.currentTimeMillis()
     * differences in LoadBannerAd.
     */
    private static final long INTERVAL_BANNER = 30 * 1000;
    /**
     * Created on the first getInstance call and reused afterwards; every static entry point
     * reaches instance state through it.
     */
    private static SDKManager instance;

    public String authorizationCode;
    private FrameLayout mSplashLayout;
    private   NGSplashAd mSplashAd;
    /***是否登陆成功**/
    private boolean		 mLoginSuccess = false;
    /**登陆成功之后执行统一回调**/
    private ICallback 	 mLoginSuccessCallback;
    /** 平台用户ID**/
    private	String		 mUid      = null;
    private ViewGroup 	 mSplashView;
    public  boolean 	 mSplashOver = false;//开屏是否结束
    /**
     * Created once, on the first LoadBannerAd that passes the throttle, and attached
     * bottom-centred to the activity content view. Later loads only swap its child view.
     */
    private 	FrameLayout  mBannerContainer ;
    /*** 回调**/
    private ICallback 	 splashCallback;
    /**
     * Set by Login(Activity, ICallback) and run on every login-success event. Unlike
     * mLoginSuccessCallback, it is never cleared.
     */
    private ICallback    mInitCallback;
    /**
     * Built lazily by Pay or by the CheckOrder callback with the mUid current at that moment;
     * later uid changes do not re-run Init on it.
     */
    UCPay ucPay;
    /**
     * Last reward ad delivered by the SDK; it is shown as soon as it loads.
     */
    private NGRewardVideoAd mNGRewardVideoAd;
    /**
     * True from the reward ad's onAdShow until its onAdClose; the full-video methods return early
     * while it is set.
     */
    private boolean        mVideoPlaying = false;//激励视频播放中
    /**
     * Compared by LoadFullVideoByInterval against the current time to enforce the 60-second gap.
     */
    private long		   mLastShowTime = 0;//上一次激励视频播放时间
    /**
     * Starts at 0, so the first LoadBannerAd call always passes the 30-second throttle.
     */
    private long	mLastBannerTime = 0;//上一次Banner广告加载时间
    private NGFullScreenVideoAd mNGFullScreenVideoAd; //插屏广告
    /**
     * Static, so the debounce in LoadRewardVideoAd is shared across every caller of the singleton.
     */
    private static long mLastClickTime;//记录按钮点击时间
    /**
     * Milliseconds. For example, a call 300 ms after the last accepted one is dropped, while one
     * 600 ms later goes through.
     */
    private  static final long CLICK_INTERVAL = 500;//按钮间隔时间
    private  NGExpressAd mBannerAd;

    private SDKEventReceiver eventReceiver = new SDKEventReceiver() {

        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {
            // The flag is set before the callbacks run, so Pay or CheckOrder called from inside
            // them already see the logged-in state.
            mLoginSuccess = true;
			mInitCallback.onCall();
            if(mLoginSuccessCallback != null){
                // Cleared after one run so a queued order check fires once; if login already
                // happened, CheckOrder runs the callback itself instead.
                mLoginSuccessCallback.onCall();
                mLoginSuccessCallback = null;
            }
            Util.LogD("onLoginSucc: 登陆成功");
        }

        @Subscribe(event = 5)
        private void onLoginFailed(String sid) {
            Util.LogD("onLoginFailed: " + sid);
            // A failed login ends the app rather than retrying.
            App.getInstance().ExitApp();
        }

        @Subscribe(event = 1)
        private void onInitSucc() {
            Util.LogD("onInitSucc: 初始化成功");
            try {
                // Login is requested only once init reports event 1, which is why Login(Activity,
                // ICallback) just initialises the SDK.
                UCGameSdk.defaultSdk().login(getActivity(),null);
            } catch (AliNotInitException e) {
                Util.LogD("login: error" + e.getMessage());
                e.printStackTrace();
            } catch (AliLackActivityException e) {
                Util.LogD("login: error" + e.getMessage());
                e.printStackTrace();
            }
        }

        @Subscribe(event = 2)
        private void onInitFailed(String msg) {
            Util.LogD("onInitFailed: 初始化失败:"+msg);
        }

        @Subscribe(event = 15)
        private void onExitSucc() {
            Util.LogD("SDK退出");
            // The app is closed only after the SDK confirms the exit dialog; event 16 keeps the
            // game running.
            App.getInstance().ExitApp();
        }

        @Subscribe(event = 16)
        private void onExitCanceled() {
            Util.LogD("放弃退出，继续游戏");
        }

        @Subscribe(event = 7)
        private void onPaySucc(final Bundle data) {
            // The Unity message is posted on the current activity's UI thread instead of the SDK
            // callback thread.
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Util.LogD("此处为支付成功回调: callback data = " + data.getString("response"));
                    // Tells the Unity object "SDKTools" through its "AndroidPayCallback" method
                    // that payment succeeded, with the string "true".
                    UnityPlayer.UnitySendMessage("SDKTools","AndroidPayCallback","true");
                }
            });
            // Writes "result" into the same bundle after the runnable was posted; the runnable
            // itself only reads "response".
            data.putString("result", "00");
            Util.LogD("pay succ" + data);
        }

        @Subscribe(event = 8)
        private void onPayFail(String data) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {

                }
            });

            Util.LogD("pay exit");
        }
    };
    /*** 支付回调**/
    private IVerifyCallback mVerifyCallback = new IVerifyCallback() {

        @Override
        public void onCompleted(String strID) {
            // Shared by Pay and CheckOrder, so purchases recovered from unfinished orders reach
            // Unity the same way as fresh ones.
            Util.LogD("支付成功回调:strID:"+strID);
            // Delivers the purchased item id to the Unity object "IAPSMANAGER" via "IAPS_Buy".
            UnityPlayer.UnitySendMessage("IAPSMANAGER","IAPS_Buy",strID);
        }

        @Override
        public void onFailed(String strID,String strMsg) {
            // A failure is only logged; Unity receives no message for it.
            Util.LogE("支付失败回调:strID:"+strID+",msg:"+strMsg);
        }

    };

    public static SDKManager getInstance() {
        if (instance == null) {
            instance = new SDKManager();
        }
        return instance;
    }

    private Activity getActivity() {
        // Resolved at call time, so ad views and UI posts target whichever activity App currently
        // reports as current.
        return App.getInstance().getCurrentActivity();
    }


    /** 初始化广告SDK */
    public void InitAdSDK(Activity activity,ICallback callback) {
        //初始化
        NGAdSdk.init(activity,
                new NGAdConfig.Builder()
                        .setAppId("YOUR_NGA_APP_ID")//appId
                        .build(),
                new NGAdSdk.Callback() {
                    @Override
                    public void success() {
                        // The ad SDK is started only after init succeeds, and the splash ad is
                        // requested only after start succeeds, making the sequence init, start,
                        // splash.
                        NGAdSdk.start(new NGAdSdk.Callback() {

                            @Override
                            public void success() {
                                LoadSplashAd(activity,callback);
                            }

                            @Override
                            public void fail(int code, String msg) {
                                // A start failure is only logged.
                                Util.LogE("SDKManager->NGAdSdk.start failed:"+code+",msg:"+msg);
                            }
                        });
                    }

                    @Override
                    public void fail(int code, String msg) {
                        // An init failure logs the error and shows a toast asking the user to log
                        // in again.
                        Util.LogE("SDKManager->InitAdSDK failed:"+code+",msg:"+msg);
                        Util.ToastShow(activity,"初始化失败，请重新登录");
                    }
                });
    }

    public void Login(Activity activity, ICallback initCallback){
        // Stored before init so the login-success handler can run it.
        mInitCallback = initCallback;
        Util.LogD("SDK->InitSDK");
        // Registered before initSdk, so the receiver is in place when the SDK posts its init
        // result.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);
        ParamInfo myGameInfo = new ParamInfo();
        // The game id and landscape orientation go to the SDK under the "gameParams" key.
        myGameInfo.setGameId(1044436);
        myGameInfo.setOrientation(UCOrientation.LANDSCAPE);
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("gameParams", myGameInfo);
        try {
            // A missing-activity error is logged, and init is not retried.
            UCGameSdk.defaultSdk().initSdk(activity, sdkParams);
        } catch (AliLackActivityException e) {
            Util.LogD("initSdk: error" + e.getMessage());
        }
    }

    public void CheckOrder(){

        // Building a new callback replaces any pending one, so repeated calls before login still
        // run a single order check.
        mLoginSuccessCallback = new ICallback() {

            @Override
            public void onCall(){

                // UCPay is created here or in Pay, whichever runs first, and both then use the
                // same instance.
                if(ucPay == null){
                    ucPay = new UCPay();
                    ucPay.Init(getActivity(),mUid);
                }

                //判断是否有未发货的订单
                ucPay.CheckOrder(mVerifyCallback);
            }
        };
        // If already logged in, the check runs now; otherwise it waits in mLoginSuccessCallback
        // for the login-success event.
        if(mLoginSuccess){
            mLoginSuccessCallback.onCall();
            mLoginSuccessCallback = null;
        }
    }

    /**
     * 支付
     * @param strID
     */
    public void Pay(String strID){

        Util.LogD("SDKManager->Pay:mLoginSuccess:"+mLoginSuccess+",uid:"+mUid);

        // The guard returns before any UCPay is built, so no payment state is created for a user
        // who is not logged in.
        if(!mLoginSuccess){
            Util.ToastShow(getActivity(),"请先登陆,再支付!");
            return;
        }

        if(ucPay == null){
            ucPay = new UCPay();
            ucPay.Init(getActivity(),mUid);
        }

        //SDK支付
        ucPay.Pay(strID,mVerifyCallback);
    }

    /** 请求开屏广告 */
    public void LoadSplashAd(Activity activity,ICallback pCallback) {
        Util.LogD("请求开屏广告");
        // This callback fires at most once, on load failure, render failure, an unready ad or ad
        // close, and is nulled after it runs.
        this.splashCallback = pCallback;
        // The requested image size is the full screen in pixels.
        AdPlacement adPlacement = new AdPlacement.Builder()
                .setCodeId(Config.AdID_Splash)
                .setImageAcceptedSize(Util.getScreenWidthInPx(activity),Util.getScreenHeightInPx(activity)) //设置广告图片的期望大小，单位为px
                .build();

        // The trailing 3500 is the load timeout; if it is exceeded, onSplashLoadFail is reported.
        NGAdSdk.getAdManager().createAdNative(activity).loadSplashAd(adPlacement, new NGAdBase.SplashAdListener() {
            @Override
            public void onSplashLoadSuccess(NGSplashAd ad) {
                // 广告数据加载成功回调
                Util.LogD("splash load success");

            }

            @Override
            public void onSplashLoadFail(NGAdError adError) {
                // 代码位广告加载失败回调
                Util.LogE("splash load fail, errCode: " +adError.getCode() + ", errMsg: " + adError.getMsg());
                if(splashCallback != null){
                    splashCallback.onCall();
                    splashCallback = null;
                }
            }

            @Override
            public void onSplashRenderSuccess(NGSplashAd ad) {
                // 广告渲染成功回调
                Util.LogD("splash render success");
                // A null ad leaves the stored mSplashAd unchanged.
                if (ad == null) {
                    return;
                }

                mSplashAd = ad;

                // The listener and view are attached only when the mediation manager exists and
                // reports ready; otherwise the splash callback runs at once.
                if (mSplashAd.getMediationManager() != null && mSplashAd.getMediationManager().isReady()) {
                    ad.setSplashAdListener(new NGSplashAd.SplashAdListener() {
                        @Override
                        public void onSplashAdShow(NGSplashAd ad) {
                            Util.LogD("splash show");
                        }

                        @Override
                        public void onSplashAdClick(NGSplashAd ad) {
                            Util.LogD("splash click");
                        }

                        @Override
                        public void onSplashAdClose(NGSplashAd ad, int closeType) {
                            // Close types 1, 2 and 3 only change the log line; every close path
                            // then removes the splash view and runs the splash callback.
                            if (closeType == 1) {
                                Util.LogD("开屏广告点击跳过");
                            } else if (closeType == 2) {
                                Util.LogD("开屏广告点击倒计时结束");
                            }else if (closeType == 3) {
                                Util.LogD("点击跳转");
                            }
                            ((FrameLayout) activity.findViewById(android.R.id.content)).removeView(ad.getSplashView());
                            if(splashCallback != null){
                                splashCallback.onCall();
                                splashCallback = null;
                            }
                        }
                    });
                    View splashView = ad.getSplashView();
                    FrameLayout frameLayout = activity.findViewById(android.R.id.content);
                    // The splash view is layered over the activity's android.R.id.content frame.
                    frameLayout.addView(splashView);
                } else if(splashCallback != null){
                    splashCallback.onCall();
                    splashCallback = null;
                }

            }


            @Override
            public void onSplashRenderFail(NGSplashAd ad, NGAdError adError) {
                // 广告渲染失败回调
                Util.LogE("splash render fail, errCode: " +adError.getCode() + ", errMsg: " + adError.getMsg());
                if(splashCallback != null){
                    splashCallback.onCall();
                    splashCallback = null;
                }
            }
        },
                3500);   // 设置超时时间，超过该设置时间未加载成功，则回调加载失败。
    }

    /** 请求激励视频广告 */
    public void LoadRewardVideoAd(final int nAdID){
        final Activity activity = getActivity();
        //过滤重复点击
        if ((System.currentTimeMillis() - mLastClickTime) < CLICK_INTERVAL) {
            return;
        }
        mLastClickTime = System.currentTimeMillis();

        // Only one reward request may be in flight. The flag is cleared in onError or
        // onRewardVideoAdLoad, and a second tap meanwhile gets a toast.
        if(rewardLoading){
            Util.ToastShow(activity,"激励视频加载中");
            return;
        }
        rewardLoading = true;

        //请求视频广告
        AdPlacement adPlacement = new AdPlacement.Builder()
                .setCodeId(Config.AdID_RewardAd) //广告位ID
                .setOrientation(2)
                .build();

        NGAdSdk.getAdManager().createAdNative(getActivity()).loadRewardVideoAd(adPlacement, new NGAdBase.RewardVideoAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                Util.LogE("LoadRewardAd errorCode:"+errorCode+", message:"+errorMsg);
                Util.ToastShow(getActivity(), "激励视频加载失败！");
                // A load error is reported to Unity as failure (result 0) before the flag is
                // cleared.
                RewardVerify(0, nAdID);
                rewardLoading = false;
            }

            @Override
            public void onRewardVideoCached(NGRewardVideoAd ad) {

            }

            @Override
            public void onRewardVideoAdLoad(NGRewardVideoAd ad) {

                Util.LogD("LoadRewardAd onFullScreenVideoAdLoad");

                mNGRewardVideoAd = ad;
                // Cleared before showing, so the next request is allowed even while this video
                // plays.
                rewardLoading = false;
                if (mNGRewardVideoAd != null) {
                    mNGRewardVideoAd.setRewardAdInteractionListener(new NGRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            Util.LogD("LoadRewardAd onAdShow");
                            // Read by LoadFullVideo and LoadFullVideoByInterval to avoid
                            // overlapping videos.
                            mVideoPlaying = true;
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            Util.LogD("LoadRewardAd onAdVideoBarClick");
                        }

                        @Override
                        public void onAdClose() {
                            Util.LogD("LoadRewardAd onAdClose");
                            mVideoPlaying = false;
                        }

                        @Override
                        public void onVideoComplete() {
                            Util.LogD("LoadRewardAd onVideoComplete");
                        }

                        @Override
                        public void onVideoError() {
                            Util.LogD("LoadRewardAd onVideoError");
                            // A playback error reports failure to Unity; closing the ad alone
                            // reports nothing.
                            RewardVerify(0, nAdID);
                        }

                        @Override
                        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                            Util.LogD("LoadRewardAd onRewardArrived");
                            Util.ToastShow(getActivity(),"激励视频观看成功");
                            // A success result (1) is sent when the reward arrives, independent of
                            // isRewardValid.
                            RewardVerify(1, nAdID);
                        }

                        @Override
                        public void onSkippedVideo() {
                            Util.LogD("LoadRewardAd onSkippedVideo");
                        }
                    });
                    // The ad is shown right after it loads; nothing is kept for a later show.
                    mNGRewardVideoAd.showRewardVideoAd(getActivity());
                }
            }
        });
    }

    /**
     * Guards LoadRewardVideoAd and is set and cleared only there and in its listener.
     */
    private  boolean rewardLoading = false;
    /** 加载Banner广告 */
    public void LoadBannerAd(){
        // Throttle check. With mLastBannerTime=0 the first call passes; after a load at t=0, a
        // call at 20 s returns and one at 35 s reloads.
        if ((System.currentTimeMillis() - mLastBannerTime) < INTERVAL_BANNER) {
            return;
        }
        mLastBannerTime = System.currentTimeMillis();
        if(mBannerContainer == null){
            mBannerContainer = new FrameLayout(getActivity());
            FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //居底
            bannerParams.gravity = Gravity.BOTTOM| Gravity.CENTER_HORIZONTAL;
            FrameLayout frameLayout = getActivity().findViewById(android.R.id.content);
            frameLayout.addView(mBannerContainer, bannerParams);
        }
        // The old banner is removed before the request, so it disappears even if the new load
        // fails.
        mBannerContainer.removeAllViews();
        // Requests a 320x50 dp slot, converted to pixels for the current activity.
        AdPlacement adPlacement = new AdPlacement.Builder()
                .setCodeId(Config.AdID_Banner)
                .setImageAcceptedSize(Util.dp2px(getActivity(), 320), Util.dp2px(getActivity(), 50))
                .build();
        NGAdSdk.getAdManager().createAdNative(getActivity()).loadBannerExpressAd(adPlacement, new NGAdBase.ExpressAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                Util.LogE("LoadBannerAd error:"+errorCode+",msg:"+errorMsg);
            }

            @Override
            public void onExpressAdLoad(List<NGExpressAd> ads) {
                Util.LogD("LoadBannerAd onload");
                // Only the first returned ad is used.
                mBannerAd = ads.get(0);
                // An ad whose mediation manager is missing or not ready is stored but not shown,
                // leaving the container empty.
                if (mBannerAd.getMediationManager() == null || !mBannerAd.getMediationManager().isReady()) {
                    return;
                }
                mBannerAd.setExpressInteractionListener(new NGExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Util.LogD("LoadBannerAd onAdClicked");
                    }
                    @Override
                    public void onAdShow(View view, int type) {
                        Util.LogD("LoadBannerAd onAdShow");
                    }
                });
                mBannerAd.setDislikeCallback(getActivity(), new NGAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        Util.LogD("LoadBannerAd dislike");
                        // Choosing a dislike option removes the banner until the next successful
                        // load.
                        if(mBannerContainer != null){
                            mBannerContainer.removeAllViews();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onShow() {
                    }
                });
                View adView = mBannerAd.getExpressAdView();
                // The container is cleared again before adding, so at most one banner view is
                // present.
                if(adView != null && mBannerContainer != null){
                    mBannerContainer.removeAllViews();
                    mBannerContainer.addView(adView);
                }
            }
        });
    }

    public void LoadNativeAd(){
    }

    public void LoadNativeMixAd(){

    }

    /** 请求插屏广告 */
    public void LoadInterstitialAd(){
        // There is no throttle or in-flight guard, so every call starts a new load that shows on
        // arrival.
        AdPlacement adPlacement = new AdPlacement.Builder()
                .setCodeId(Config.AdID_Interstitial)
                .setOrientation(2)
                .build();

        NGAdSdk.getAdManager().createAdNative(getActivity()).loadFullScreenVideoAd(adPlacement, new NGAdBase.FullScreenVideoAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                Util.LogE("LoadInterstitialAd errorCode:"+errorCode+", message:"+errorMsg);
            }

            @Override
            public void onFullScreenVideoAdLoad(NGFullScreenVideoAd ad) {
                Util.LogD("LoadInterstitialAd onFullScreenVideoAdLoad");
                mNGFullScreenVideoAd = ad;
                // Returns if the ad is null or its mediation manager is not ready; otherwise the
                // ad is shown immediately.
                if (mNGFullScreenVideoAd == null) {
                    return;
                }
                if (mNGFullScreenVideoAd.getMediationManager() == null || !mNGFullScreenVideoAd.getMediationManager().isReady()) {
                    return;
                }
                mNGFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new NGFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Util.LogD("LoadInterstitialAd onAdShow");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Util.LogD("LoadInterstitialAd onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        Util.LogD("LoadInterstitialAd onAdClose");
                    }

                    @Override
                    public void onVideoComplete() {
                        Util.LogD("LoadInterstitialAd onVideoComplete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Util.LogD("LoadInterstitialAd onSkippedVideo");
                    }
                });
                mNGFullScreenVideoAd.showFullScreenVideoAd(getActivity());
            }

            @Override
            public void onFullScreenVideoCached(NGFullScreenVideoAd ad) {
                Util.LogD("LoadInterstitialAd onFullScreenVideoCached");
            }
        });
    }

    /** 请求全屏视频 */
    public void LoadFullVideo(){
        Util.LogD("LoadFullVideo->mFullVideoPlaying:" + mVideoPlaying);
        // Returns early while a reward video is on screen.
        if(mVideoPlaying)return;//当前有视频在播放
        LoadInterstitialAd();
    }

    public void LoadFullVideoByInterval(){
        Util.LogD("LoadFullVideo->mFullVideoPlaying:" + mVideoPlaying);
        if(mVideoPlaying)return;//当前有视频在播放
        Util.LogD("LoadFullVideo->interval:" + (System.currentTimeMillis() - mLastShowTime));
        // Requires at least 60 * 1000 = 60000 ms since mLastShowTime; a gap of, say, 45000 ms
        // returns here.
        if((System.currentTimeMillis() - mLastShowTime) < FullVideoByInterval * 1000)return;
        mLastShowTime = System.currentTimeMillis();
        LoadInterstitialAd();
    }

    private void LoopShowFullVideo(){
        // new Handler() binds to the calling thread's Looper, so the caller must run on a looper
        // thread such as the main thread.
        final Handler handler = new Handler();

        Runnable runnable = new Runnable(){
            public void run() {
                Util.LogD("LoopShowFullVideo-------");
                LoadFullVideo();
                // The runnable reposts itself, so it repeats every 180 s until the handler's queue
                // is cleared; the first run is also 180 s after start.
                handler.postDelayed(this, FullVideoLoopInterval*1000);// 间隔180秒
            }
        };
        handler.postDelayed(runnable, FullVideoLoopInterval*1000);// 打开定时器，执行操作
    }

    public void GameExit(final Activity activity){
        // The exit dialog runs on the UI thread, and its outcome arrives as event 15 or 16 on the
        // receiver.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    UCGameSdk.defaultSdk().exit(activity,null);
                } catch (AliNotInitException e) {
                    Util.LogD("OnGameExit error" + e.getMessage());
                } catch (AliLackActivityException e) {
                    Util.LogD("OnGameExit error" + e.getMessage());
                }
            }
        });
    }

    public static void OpenMoreGame(){

    }

    public void OpenPrivacy(){
        // The activity is started from the application context, which Android only permits with
        // FLAG_ACTIVITY_NEW_TASK, set below.
        Intent intent = new Intent(App.getApplication(), WebViewActivity.class);
        intent.putExtra("WebViewUrl","https://www.studio.example/kache/common/privacy.html");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getApplication().startActivity(intent);
    }

    public void OpenAgeHint(){
        Intent intent = new Intent(App.getApplication(), WebViewActivity.class);
        // Loads a page bundled in the APK assets rather than a remote page.
        intent.putExtra("WebViewUrl","file:///android_asset/privacy/agehint.html");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getApplication().startActivity(intent);
    }

    public static void Login(String uid){
        // The uid must be set before CheckOrder, because UCPay reads it when first created. Once
        // UCPay exists, a new uid is not passed to it.
        getInstance().mUid = uid;
        Util.LogD("Login:" + uid);
        getInstance().CheckOrder();
    }

    public static void Pay(String[] uidAndShop){
        Util.LogD("Pay");
        // Only element 1 is used as the product id, so the array needs at least two entries;
        // element 0 is ignored here.
        getInstance().Pay(uidAndShop[1]);
    }

    public static void Video() {
        Util.LogD("Video");
        // Posted to the UI thread because the ad load shows views and toasts.
        getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKManager.getInstance().LoadRewardVideoAd(1);
            }
        });
    }

    public static void RewardVerify(int result, int adId)
    {
        // Any non-zero result counts as success: the Unity object "SDK" gets "VideoSeccse",
        // otherwise "VideoFiled", both with an empty payload.
        if (result!=0)
        {
            UnityPlayer.UnitySendMessage("SDK","VideoSeccse", "");
        }
        else
        {
            UnityPlayer.UnitySendMessage("SDK","VideoFiled", "");
        }
    }

    public static void Insert(){
        Util.LogD("Insert");
        getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread, where the loaded full-screen ad is shown.
                SDKManager.getInstance().LoadInterstitialAd();
            }
        });
    }

    public static void ShowBanner(){
        Util.LogD("ShowBanner");
        getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread because LoadBannerAd may create and attach the container
                // view.
                SDKManager.getInstance().LoadBannerAd();
            }
        });
    }

    public static void ShowPrivacy(){
        Util.LogD("ShowPrivacy");
        // Opens the privacy page in WebViewActivity.
        getInstance().OpenPrivacy();
    }

    public static void ShowAgeHint(){
        Util.LogD("ShowAgeHint");
        getInstance().OpenAgeHint();
    }

    public static void ExitGame(){
        Util.LogD("ExitGame");
        // Passes the current activity, which GameExit also uses for the UI-thread post.
        getInstance().GameExit(getInstance().getActivity());
    }

    private void GetTokenAndSsoid(ICallback callback){
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
