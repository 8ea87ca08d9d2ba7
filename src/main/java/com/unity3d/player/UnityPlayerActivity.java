/*
 * Hosts the Unity player as the activity's content and connects it to a game-platform SDK for
 * init, login, exit and payment, and to an ad SDK for banner, interstitial and rewarded video ads.
 * onCreate builds the player, registers eventReceiver, initializes both SDKs on the UI thread and
 * starts SDKManager login, whose callback then initializes ads and sets mSplashOver. Results go
 * back to Unity through UnitySendMessage to the "SDKTools" object. Ad load methods hand a listener
 * to the ad SDK; its onReadyAd stores the returned controller in a field and shows the ad, and its
 * close callbacks release it. Lifecycle and input overrides forward to mUnityPlayer, and
 * MultiWindowSupport decides whether pause and resume happen in onStop/onStart or in
 * onPause/onResume.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGABannerController;
import cn.sirius.nga.properties.NGABannerListener;
import cn.sirius.nga.properties.NGABannerProperties;
import cn.sirius.nga.properties.NGAInsertController;
import cn.sirius.nga.properties.NGAInsertListener;
import cn.sirius.nga.properties.NGAInsertProperties;
import cn.sirius.nga.properties.NGAVideoController;
import cn.sirius.nga.properties.NGAVideoListener;
import cn.sirius.nga.properties.NGAVideoProperties;
import cn.sirius.nga.properties.NGAdController;
import cn.uc.gamesdk.UCGameSdk;

import com.dorvotro.gamesdk.ICallback;
import com.dorvotro.gamesdk.SDKManager;

import java.util.HashMap;
import java.util.Map;

public class UnityPlayerActivity extends Activity
  implements IUnityPlayerLifecycleEvents
{
  /**
   * Passed to NGASDK init and to each ad properties object built here, paired with one of the
   * three position ids below.
   */
  private String appId = "YOUR_NGA_APP_ID";
  private String bannerPosId = "YOUR_BANNER_POS_ID";
  private String insertPosId = "YOUR_INSERT_POS_ID";
  private String videoPosId = "YOUR_VIDEO_POS_ID";

  /**
   * Created in onCreate; the lifecycle and input overrides below dereference it and rely on
   * onCreate having run first.
   */
  protected UnityPlayer mUnityPlayer;
  /**
   * Filled from the sid given to the login-success receiver method, then sent to Unity by
   * CallUnityUid.
   */
  public String uid;

  //底部横幅广告，插屏广告，视频广告 定义
  private NGABannerProperties mBannerProperties;
  /**
   * Set by the banner listener's onReadyAd; CancelBanner and destroyAd act only when it is
   * non-null.
   */
  private NGABannerController mBannerController;
  /**
   * Container handed to the banner properties; it is added as its own overlay window through
   * mWindowManager rather than to the Unity view, and is replaced on each LoadBannerAd.
   */
  private RelativeLayout mBannerView;
  /**
   * Set by the interstitial listener's onReadyAd, so showInterstitialAd and closeInterstitialAd do
   * nothing until an ad is ready.
   */
  private NGAInsertController mInsertController;
  private NGAInsertProperties mInsertProperties;
  /**
   * Set by the video listener's onReadyAd and cleared in its onCloseAd.
   */
  private NGAVideoController mVideoController;
  /**
   * WindowManager the banner container was added to; destroyAd nulls it after removing the view.
   */
  private ViewManager mWindowManager;

  /**
   * cp order id (args[1]) of the last payment started by ucPay.
   */
  private String curOrder;
  // Setup activity layout
  @Override protected void onCreate (Bundle savedInstanceState)
  {
    // Window features must be requested before content is set, so this precedes setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);

    // The overridable hook's result is put back into the intent before the UnityPlayer is
    // constructed, so the player sees the updated arguments.
    String cmdLine = updateUnityCommandLineArguments (getIntent().getStringExtra("unity"));
    getIntent().putExtra("unity", cmdLine);

    mUnityPlayer = new UnityPlayer(this, this);
    setContentView(mUnityPlayer);
    mUnityPlayer.requestFocus();

    //登录回调
    UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);
    //SDK初始化
    initSdk(this, new NGASDK.InitCallback() {

      // Receives only the ad SDK's init result from initSdk; platform SDK init results arrive
      // through eventReceiver instead.
      @Override
      public void success() {
        Log.d("bbb", "init sdk success");
      }

      @Override
      public void fail(Throwable e) {
        Log.d("bbb", "init sdk fail: "+ e.getMessage());
        e.printStackTrace();
      }
    });
    //平台登录，登录成功后初始化广告SDK
    SDKManager.getInstance().Login(this, new ICallback() {
      @Override
      public void onCall() {
        // Ad SDK init is nested in the login callback, so it starts only after SDKManager reports
        // login; its own callback then marks mSplashOver.
        SDKManager.getInstance().InitAdSDK(UnityPlayerActivity.this, new ICallback() {
          @Override
          public void onCall() {
            SDKManager.getInstance().mSplashOver = true;
          }
        });
      }
    });
  }

  /**
   * Delegates to Initsdk, which starts platform login on the UI thread; the login result comes
   * back through eventReceiver, not as a return value.
   */
  public void InitSDK(){
    Initsdk();
  }

  public void Initsdk(){
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        try {
          // Nothing is returned here; uid is filled in later by the subscribed receiver method.
          UCGameSdk.defaultSdk().login(UnityPlayerActivity.this, null);
        }catch (AliNotInitException e){
          Log.d("bbb", "Initsdk: error"+e.getMessage());
          e.printStackTrace();
        }catch (AliLackActivityException e){
          Log.d("bbb", "Initsdk: error"+e.getMessage());
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * uid is null until the login receiver method has stored a value.
   */
  public void CallUnityUid(){
    UnityPlayer.UnitySendMessage("SDKTools","AndroidCallUid",uid);
  }


  /**
   * Runs on the UI thread: the platform SDK is initialized with a fixed game id and landscape
   * orientation, then the ad SDK with appId and debugMode false.
   */
  private void initSdk(final Activity activity, final NGASDK.InitCallback initCallback) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        ParamInfo gameInfo = new ParamInfo();
        gameInfo.setGameId(1044436);
        gameInfo.setOrientation(UCOrientation.LANDSCAPE);
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("gameParams", gameInfo);
        try {
          UCGameSdk.defaultSdk().initSdk(UnityPlayerActivity.this, sdkParams);
        }catch (AliLackActivityException e){
          Log.d("bbb", "initSdk: error"+e.getMessage());
        }
        NGASDK ngasdk = NGASDKFactory.getNGASDK();
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("debugMode", false);
        // Reached whether or not the platform init threw, since the catch above only logs.
        ngasdk.init(activity, params, initCallback);
      }
    });
  }

  /**
   * The exit outcome arrives asynchronously at eventReceiver; the handler for event 15 sends
   * GameExitCallback "1" to Unity and the one for event 16 only logs.
   */
  public void OnGameExit(){
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        try {
          UCGameSdk.defaultSdk().exit(UnityPlayerActivity.this, null);
        }catch (AliNotInitException e){
          Log.d("bbb", "OnGameExit error"+e.getMessage());
        }catch (AliLackActivityException e) {
          Log.d("bbb", "OnGameExit error"+e.getMessage());
        }
      }
    });
  }

  //banner广告，再次加载的重写
  private void LoadBannerAd(){
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        //移除原来的广告信息
        if(mBannerView != null && mBannerView.getParent() != null){
          mWindowManager.removeView(mBannerView);
        }

        mBannerView = new RelativeLayout(UnityPlayerActivity.this);
        //使用WindowManager显示悬浮广告
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mWindowManager.addView(mBannerView,params);

        mBannerProperties = new NGABannerProperties(UnityPlayerActivity.this, appId, bannerPosId, mBannerView);
        mBannerProperties.setListener(mBannerAdListener);
        NGASDKFactory.getNGASDK().loadAd(mBannerProperties);
        //初始设置为不可见
        mBannerView.setVisibility(View.GONE);
      }
    });
  }

  //释放banner广告
  private void destroyAd(){
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Clearing both references after the work makes a second call skip it.
        if(mWindowManager != null){
          mWindowManager.removeView(mBannerView);
          mWindowManager = null;
        }
        if(mBannerController != null){
          mBannerController.closeAd();
          mBannerController = null;
        }
      }
    });
  }

  //关闭banner广告
  private void CancelBanner(){
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Hides and closes the ad but keeps the controller and container, unlike destroyAd.
        if(mBannerController != null){
          mBannerView.setVisibility(View.GONE);
          mBannerController.closeAd();
        }
      }
    });
  }

  //开启插屏广告
  private void LoadInterstitialAd() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {

        // No container is supplied; the listener's onReadyAd shows the ad as soon as it is ready,
        // so loading leads straight to display.
        mInsertProperties = new NGAInsertProperties(UnityPlayerActivity.this, appId, insertPosId, null);
        mInsertProperties.setListener(mInsertAdListener);
        NGASDKFactory.getNGASDK().loadAd(mInsertProperties);
      }
    });
  }

  //关闭广告
  public void destroyInterstitialAd() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Cancels, closes, then drops the controller so later show or close calls do nothing.
        if (mInsertController != null) {
          mInsertController.cancelAd();
          mInsertController.closeAd();
          mInsertController = null;
        }
      }
    });
  }

  private void showInterstitialAd() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {

        // Does nothing until onReadyAd has stored a controller.
        if (mInsertController != null) {
          mInsertController.showAd();
        }
      }
    });
  }

  private void closeInterstitialAd() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {

        // Same steps as destroyInterstitialAd but keeps the controller reference.
        if (mInsertController != null) {
          mInsertController.cancelAd();
          mInsertController.closeAd();
        }
      }
    });
  }

  public void LoadRewardAd(){
    runOnUiThread(new Runnable() {
      @Override
      public void run() {

        // Properties stay local; the controller arrives in the listener's onReadyAd, which shows
        // it at once, and onCompletedAd reports the reward.
        NGAVideoProperties properties = new NGAVideoProperties(UnityPlayerActivity.this, appId, videoPosId);
        properties.setListener(mVideoAdListener);
        NGASDKFactory.getNGASDK().loadAd(properties);
      }
    });
  }

  /**
   * args holds amount, cp order id, sign and account id at indices 0 to 3; all four are read for
   * logging, but only 0 and 1 go into the pay params. For {"6.00","A1",s,a}, order_amount is
   * "6.00" and both cp_order_id and curOrder become "A1".
   */
  public void ucPay(final String[] args) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Log.d("bbb","in ucPay");
        Log.d("bbb","amount :"+ args[0]);
        Log.d("bbb","cpOrderID :"+ args[1]);
        Log.d("bbb","sign :"+ args[2]);
        Log.d("bbb","accountID :"+ args[3]);
        curOrder = args[1];
        //参数如下
        SDKParams sdkParams = new SDKParams()
                .put("order_amount", args[0])
                .put("cp_order_id", args[1])
                .put("app_name", "超级驾驶")
                .put("product_name","金币");
        try {
          Log.d("bbb","start try");
          // The outcome is not returned; handlers for events 7 and 8 in eventReceiver send "true"
          // or "" to AndroidPayCallback.
          UCGameSdk.defaultSdk().pay(UnityPlayerActivity.this,sdkParams);
        }catch (IllegalArgumentException e){
          Log.d("bbb","支付异常："+e.getMessage());
        }catch (AliNotInitException e){
          Log.d("bbb","支付未初始化");
        }catch (AliLackActivityException e){
          Log.d("bbb","Activity为空");
        }
      }
    });

  }

  private SDKEventReceiver eventReceiver = new SDKEventReceiver() {

    @Subscribe(event = 4)
    private void onLoginSucc(String sid){
      // Stored before CallUnityUid, which reads the field.
      uid = sid;
      CallUnityUid();
      Log.d("bbb", "onLoginSucc: 登陆成功");
    }

    @Subscribe(event = 5)
    private void onLoginFailed(String msg){
      Log.d("bbb", "onLoginFailed: "+msg);
    }

    @Subscribe(event = 1)
    private void onInitSucc(){
      Log.d("bbb", "onInitSucc: 初始化成功");
    }

    @Subscribe(event = 2)
    private void onInitFailed(String err){
      Log.d("bbb", "onInitFailed: 初始化失败:"+err);
    }

    @Subscribe(event = 15)
    private void onExitSucc(){
      Log.d("bbb","SDK退出");
      UnityPlayer.UnitySendMessage("SDKTools", "GameExitCallback", "1");
    }

    @Subscribe(event = 16)
    private void onExitCanceled(){
      Log.d("bbb","放弃退出，继续游戏");
    }

    // 支付成功回调
    @Subscribe(event = 7)
    private void onPaySucc(final Bundle data) {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          Log.d("bbb", "此处为支付成功回调: callback data = " + data.getString("response"));
          // Unity gets "true" whatever the response content is; the response string is only
          // logged.
          UnityPlayer.UnitySendMessage("SDKTools", "AndroidPayCallback", "true");
        }
      });
      data.putString("result", "00");
      Log.d("bbb","pay succ"+data);
    }

    @Subscribe(event = 8)
    private void onPayFail(String msg){
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // An empty string reports failure on the same Unity method that receives "true" on
          // success.
          UnityPlayer.UnitySendMessage("SDKTools", "AndroidPayCallback", "");
        }
      });
      Log.d("bbb","pay exit");
    }
  };


  // From IUnityPlayerLifecycleEvents
  @Override public void onUnityPlayerUnloaded()
  {
    // On unload the task moves to the back instead of the activity finishing.
    moveTaskToBack(true);
  }

  @Override public void onUnityPlayerQuitted()
  {
    // Quitting ends the whole process, not just this activity.
    android.os.Process.killProcess(android.os.Process.myPid());
  }

  @Override protected void onNewIntent(Intent intent)
  {
    // Force the Unity player to re-read its intent in case it's changed
    setIntent(intent);
    // Lets the player re-read the intent that setIntent just stored.
    mUnityPlayer.newIntent(intent);
  }

  @Override protected void onDestroy ()
  {
    // The player is destroyed first; destroyAd then posts the banner cleanup to the UI thread, so
    // that cleanup runs after this method returns.
    mUnityPlayer.destroy();
    // 解绑
    UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);
    destroyAd();
    super.onDestroy();
  }

  @Override protected void onStop()
  {
    super.onStop();
    // With resizable windows allowed, pausing happens here and in onStart rather than in
    // onPause/onResume, so the game keeps running while visible but unfocused.
    if (!MultiWindowSupport.getAllowResizableWindow(this))
      return;

    mUnityPlayer.pause();
  }

  @Override protected void onStart()
  {
    super.onStart();
    if (!MultiWindowSupport.getAllowResizableWindow(this))
      return;

    mUnityPlayer.resume();
  }

  @Override protected void onPause()
  {
    super.onPause();
    // Mirror of onStop: these run only when resizable windows are not allowed.
    if (MultiWindowSupport.getAllowResizableWindow(this))
      return;

    mUnityPlayer.pause();
  }

  @Override protected void onResume()
  {
    super.onResume();
    if (MultiWindowSupport.getAllowResizableWindow(this))
      return;

    mUnityPlayer.resume();
  }

  @Override public void onLowMemory()
  {
    super.onLowMemory();
    mUnityPlayer.lowMemory();
  }

  @Override public void onTrimMemory(int level)
  {
    super.onTrimMemory(level);
    // Only the critical running level reaches the player; other levels go just to super.
    if (level == TRIM_MEMORY_RUNNING_CRITICAL)
      mUnityPlayer.lowMemory();
  }

  @Override public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    mUnityPlayer.configurationChanged(newConfig);
  }

  @Override public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
    mUnityPlayer.windowFocusChanged(hasFocus);
  }

  @Override public boolean dispatchKeyEvent(KeyEvent event)
  {
    // Only ACTION_MULTIPLE events go straight to the player; others take normal dispatch, which
    // reaches onKeyDown and onKeyUp below.
    if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
      return mUnityPlayer.injectEvent(event);
    return super.dispatchKeyEvent(event);
  }

  @Override public boolean onKeyUp(int keyCode, KeyEvent event)
  {
    return mUnityPlayer.injectEvent(event);
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    return mUnityPlayer.injectEvent(event);
  }

  @Override public boolean onTouchEvent(MotionEvent event)
  {
    return mUnityPlayer.injectEvent(event);
  }

  /*API12*/ @Override public boolean onGenericMotionEvent(MotionEvent event)
  {
    return mUnityPlayer.injectEvent(event);
  }

  /**
   * Subclasses may rewrite the arguments; this version returns them unchanged, including null.
   */
  protected String updateUnityCommandLineArguments(String cmdLine)
  {
    return cmdLine;
  }

  //Aniad（广告商）广告回调
//底部横幅广告回调
  NGABannerListener mBannerAdListener = new NGABannerListener() {

    @Override
    public <T extends NGAdController> void onReadyAd(final T ngAdController) {
      UnityPlayerActivity.this.runOnUiThread(new Runnable(){
        @Override
        public void run() {
          // Stored on the UI thread before showing; VISIBLE undoes the GONE set when the banner
          // was loaded.
          mBannerController = (NGABannerController) ngAdController;
          mBannerController.showAd();
          mBannerView.setVisibility(View.VISIBLE);
        }
      });
    }

    @Override
    public void onShowAd() {
      Log.d("bbb","Banner Show");
    }

    @Override
    public void onRequestAd() {

    }

    @Override
    public void onCloseAd() {
      Log.d("bbb","Banner Close");
      UnityPlayerActivity.this.runOnUiThread(new Runnable(){

        @Override
        public void run() {
          // Uses the controller stored by onReadyAd.
          mBannerController.closeAd();
          mBannerView.setVisibility(View.GONE);
        }
      });
    }

    @Override
    public void onErrorAd(int errorCode, String errorMessage) {
      Log.d("bbb","onErrorAd errorCode:" + errorCode+", message:"+errorMessage);
    }

    @Override
    public void onClickAd() {
      Log.d("bbb","Banner Click");
    }
  };

//  插屏广告 回调
  NGAInsertListener mInsertAdListener = new NGAInsertListener() {
    @Override
    public void onShowAd() {
      Log.d("bbb", "Interstitial Show");
    }

    @Override
    public void onRequestAd() {
      Log.d("bbb", "Interstitial Request");
    }

    @Override
    public <T extends NGAdController> void onReadyAd(final T ngAdController) {
      UnityPlayerActivity.this.runOnUiThread(new Runnable(){
        @Override
        public void run() {
          // Stored first because showInterstitialAd reads the field from its own posted runnable.
          mInsertController = (NGAInsertController) ngAdController;
          showInterstitialAd();
          Log.d("bbb", "Interstitial Ready");
        }
      });
    }

    @Override
    public void onCloseAd() {
      UnityPlayerActivity.this.runOnUiThread(new Runnable(){

        @Override
        public void run() {
          // Releases the controller so later show calls do nothing.
          destroyInterstitialAd();
          mInsertController = null;
          Log.d("bbb", "Interstitial Close");
        }
      });
    }

    @Override
    public void onErrorAd(int errorCode, String errorMessage) {
      Log.d("bbb","onErrorAd errorCode:" + errorCode + ", message:" + errorMessage);
    }

    @Override
    public void onClickAd() {
      Log.d("bbb", "Interstitial Click");
    }
  };

  NGAVideoListener mVideoAdListener = new NGAVideoListener() {

    @Override
    public void onShowAd() {
      Log.d("bbb", "video onShowAd");
    }

    @Override
    public void onClickAd() {
      Log.d("bbb", "video onClickAd");
    }

    @Override
    public void onCloseAd() {
      UnityPlayerActivity.this.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // Checked because a close can arrive before any controller was stored.
          if (mVideoController != null) {
            mVideoController.destroyAd();
          }
          mVideoController = null;
          Log.d("bbb", "video onCloseAd");
        }
      });
    }

    @Override
    public void onErrorAd(int code, String msg) {
      Log.d("bbb", "video onErrorAd code="+code+" "+msg);
    }

    @Override
    public void onRequestAd() {
      Log.d("bbb", "video onRequestAd");
    }

    @Override
    public <T extends NGAdController> void onReadyAd(final T ngAdController) {
      UnityPlayerActivity.this.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          mVideoController = (NGAVideoController) ngAdController;
          mVideoController.showAd();
          Log.d("bbb", "video onReadyAd");
        }
      });
    }

    @Override
    public void onCompletedAd() {
      Log.d("bbb", "video onCompletedAd");
      // Only completion sends "true" to AndroidCallback; close and error send Unity nothing.
      UnityPlayer.UnitySendMessage("SDKTools", "AndroidCallback", "true");
    }
  };



}
