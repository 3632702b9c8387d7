/*
 * Hosts the Cocos2d-x game view in an Android activity and offers public static methods for
 * platform features: device and locale details, key-value storage, sign-in, ads, sharing,
 * screenshots, billing and analytics. onCreate stores the instance in sApp, shows a loading
 * overlay, sets up the SDKs, and registers a connectivity receiver and an alarm receiver, which
 * onDestroy unregisters. Lifecycle callbacks are also forwarded to SDKWrapper. Results go back to
 * the game as "cc.PlatformOS..." script strings evaluated on the GL thread; most of these wait for
 * GameState.isDirectorReady, set by directorInitSuccess. UI work is posted to the main thread
 * through runOnUiThread or App.executors.mainThread().
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import utils.AnalyticsUtil;
import utils.CommonUtil;
import utils.LogUtil;
import utils.NetUtil;
import utils.RootUtil;
import utils.ShareHelper;
import utils.ToastUtil;

import config.AdManager;
import config.AdPlacements;
import config.EventIds;

import app.promotion.LoginManager;
import app.promotion.OfferWallModule;
import app.promotion.VideoAdModule;

import banner.BottomAdView;
import billing.BillingManager;
import ads.interstitial.InterstitialAds;
import adconfig.AdLimit;
import adconfig.AdPriority;
import pushsdk.PushInit;
import events.EventRegistry;
import callbacks.EventListener;
import nettest.NetTest;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.game.fun.mergetoys.App;
import com.game.fun.mergetoys.GameConfig;
import com.game.fun.mergetoys.GameState;
import com.game.fun.mergetoys.R;
import com.game.fun.mergetoys.model.UpdateInfo;
import com.game.fun.mergetoys.model.UserInfo;
import com.game.fun.mergetoys.upush.localpush.LocalPushConstants;
import com.game.fun.mergetoys.upush.localpush.LocalPushKeys;
import com.game.fun.mergetoys.upush.localpush.receiver.AlarmPushReceiver;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.tarek360.instacapture.Instacapture;
import com.tarek360.instacapture.listener.SimpleScreenCapturingListener;
import com.umeng.analytics.MobclickAgent;
import com.ut.device.UTDevice;

import sdk.SdkInit;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends Cocos2dxActivity {

    /**
     * Key passed to AppsFlyerLib.init inside initAppsFlyer.
     */
    private static final String APPSFLYER_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";

    private static final int READ_PHONE_STATE_REQUEST_CODE = 367;

    /**
     * Assigned in onCreate before the task-root check, so any newly created instance replaces it.
     * aid, lang, country and hash return a fallback while it is null. The other static methods
     * dereference it directly, so they need onCreate to have run first.
     */
    public static AppActivity sApp;

    /**
     * Null whenever no banner is shown. showBottomBannerAd replaces it, while hideBottomBannerAd
     * and resetAdsConfig destroy it and clear it.
     */
    private BottomAdView bottomAdView = null;
    private LoginManager mLoginModule;
    private VideoAdModule videoAdModule;
    private OfferWallModule offerWallModule;
    /**
     * Registered in onCreate only when this activity is the task root; onDestroy checks for null
     * before unregistering, so an instance that skipped registration does not try to unregister.
     */
    private NetworkConnectChangedReceiver networkConnectChangedReceiver;
    private AlarmPushReceiver alarmPushReceiver;

    /**
     * Intent extra key read by statistics; its value becomes the launcher event parameter, which
     * falls back to "icon" when the extra is absent.
     */
    public static String LAUNCHER_TYPE = "LAUNCHER_TYPE";

    private static RewardedVideoAd mRewardedVideoAd;

    /**
     * Path of the last screenshot saved by captureScreenShot and handed to shareWithImage; null
     * until a capture has been written to disk.
     */
    private static String shareImageFilePath;
    /**
     * Loading overlay placed over the GL view in onCreate; directorInitSuccess fades it out and
     * removes it from the content view.
     */
    private View fakeView;
    private View screenShotView;
    /**
     * Base64 form of the last captured bitmap; createScreenShotView does nothing while this is
     * null.
     */
    private static String screenShotBitmapBase64;
    /**
     * Set by onCaptureStarted and cleared by the failure path or after a non-null bitmap is
     * handled; takeScreenShot returns at once while it is set.
     */
    private static boolean isScreenShoting;
    /**
     * True for one minute after a screenshot file is saved successfully; hasScreenShot() reports
     * it.
     */
    private static boolean hasScreenShot;
    private static int coinCount;

    /**
     * Starts the activity with a plain intent that carries no LAUNCHER_TYPE extra, so statistics
     * logs the launcher parameter "icon" for this path.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AppActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Attaches billing with the application context before super.onCreate, so even a non-root
        // instance attaches; onDestroy detaches it the same way.
        BillingManager.getInstance().attach(App.appContext);
        super.onCreate(savedInstanceState);
        sApp = this;
        // The overlay is added on top of the content set up by the Cocos2dx superclass and covers
        // it until directorInitSuccess removes it.
        fakeView = getFakeView();
        addContentView(fakeView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A second instance that is not the task root stops here. It skips the SDKs, receivers,
        // login module and ad modules, so mLoginModule and videoAdModule stay null; the methods
        // that use them check for null.
        if (!isTaskRoot()) {
            return;
        }
        // Logs the launch under the device country as returned by country(), for example "US".
        MobclickAgent.onEvent(this, EventIds.LAUNCH_COUNTRY_EVENT, AppActivity.country());
        SDKWrapper.getInstance().init(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mLoginModule = new LoginManager();
        mLoginModule.init(this);

        networkConnectChangedReceiver = new NetworkConnectChangedReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkConnectChangedReceiver, intentFilter);
        alarmPushReceiver = new AlarmPushReceiver();
        // Receives the local-push alarm action; it is unregistered in onDestroy.
        registerReceiver(alarmPushReceiver, new IntentFilter(LocalPushConstants.alarmAction));

        //应用每次启动后初始化广告平台SDK
        AdManager.init(this);
        // Initial video ad module; preLoadVideoAd and directorInitSuccess create one on demand if
        // this is null, and resetAdsConfig rebuilds it.
        videoAdModule = new VideoAdModule(this);
        offerWallModule = new OfferWallModule(this);

        //首次启动时记录安装时间
        if (CommonUtil.getLong(this, LocalPushKeys.INSTALL_TIME_KEY, 0L) == 0L) {
            CommonUtil.putLong(this, LocalPushKeys.INSTALL_TIME_KEY, System.currentTimeMillis());
        }

        statistics();
        SdkInit.init(this, "91e2c545");
        PushInit.init(this);
        // Forwards events reported through EventRegistry to the static analytics helpers. The
        // key-value map in onEventValue is dropped; only the event id and the int value reach
        // onEventTime.
        EventRegistry.register(new EventListener() {
            @Override
            public void onEvent(Context context, String eventId) {
                AppActivity.onEvent(eventId);
            }

            @Override
            public void onEventValue(Context context, String eventId, Map<String, String> kv, int i) {
                AppActivity.onEventTime(eventId, i);
            }
        });
    }

    /**
     * The first-install flag defaults to true and is cleared before the event is logged, so
     * FIRST_INSTALL_EVENT fires once for as long as the stored preference survives. The launcher
     * event is then logged with the intent's LAUNCHER_TYPE or "icon".
     */
    private void statistics() {
        if (CommonUtil.getBoolean(this, "KEY_FIRST_INSTALL", true)) {
            CommonUtil.putBoolean(this, "KEY_FIRST_INSTALL", false);
            AnalyticsUtil.logEvent(this, EventIds.FIRST_INSTALL_EVENT);
        }

        String param = "icon";
        // Any exception while reading the extra is swallowed and param keeps its value "icon".
        try {
            if (getIntent().hasExtra(AppActivity.LAUNCHER_TYPE)) {
                param = getIntent().getStringExtra(AppActivity.LAUNCHER_TYPE);
            }
        } catch (Exception e) {

        }
        AnalyticsUtil.logEventParam(this, EventIds.LAUNCHER_EVENT, param);
    }

    /**
     * Sets up AppsFlyer with a conversion listener whose callbacks only write debug logs. It
     * passes aid() as the Android ID, which can be the sentinel string, and then starts tracking
     * on the Application.
     */
    private void initAppsFlyer() {
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> map) {
                LogUtil.debug("onInstallConversionDataLoaded");
            }

            @Override
            public void onInstallConversionFailure(String s) {
                LogUtil.debug("onInstallConversionFailure");
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {
                LogUtil.debug("onAppOpenAttribution");
            }

            @Override
            public void onAttributionFailure(String s) {
                LogUtil.debug("onAttributionFailure");
            }
        };

        AppsFlyerLib.getInstance().setDebugLog(false);
        AppsFlyerLib.getInstance().init(APPSFLYER_DEV_KEY, conversionListener, this.getApplicationContext());
        AppsFlyerLib.getInstance().setAndroidIdData(aid());
        AppsFlyerLib.getInstance().startTracking(this.getApplication());
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Arguments are red, green, blue, alpha, depth and stencil bit sizes: an RGB565 surface
        // with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        // Hands the surface to SDKWrapper before it is returned to Cocos2dxActivity.
        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView,this);
        
        return glSurfaceView;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Read by isResume and socketNeedReConnect; onPause sets it back to false.
        GameState.isResumed = true;

        SDKWrapper.getInstance().onResume();
        MobclickAgent.onResume(this);
        ShareHelper.onResume();

        // On every resume after the director is ready, the last share result from ShareHelper is
        // sent to the game, followed by a separate onResume notification. Both are queued on the
        // GL thread in that order.
        if(GameState.isDirectorReady){
            sApp.runOnGLThread(() -> Cocos2dxJavascriptJavaBridgeWrapper.evalString("cc.PlatformOS.shareSuccess(\"" + ShareHelper.getLastShareResult() + "\");"));
        }

        if (GameState.isDirectorReady) {
            sApp.runOnGLThread(() -> Cocos2dxJavascriptJavaBridgeWrapper.evalString("cc.PlatformOS.onResume();"));
        }

        // The banner resumes only once BottomAdView reports it is ready; a banner that is still
        // loading is left alone here.
        if(bottomAdView != null && bottomAdView.isReady()){
            bottomAdView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        GameState.isResumed = false;
        // Records when the app went to the background, under the local-push pause-time key.
        CommonUtil.putLong(this, LocalPushKeys.PAUSE_TIME_KEY, System.currentTimeMillis());
        SDKWrapper.getInstance().onPause();
        MobclickAgent.onPause(this);

        if (GameState.isDirectorReady) {
            sApp.runOnGLThread(() -> Cocos2dxJavascriptJavaBridgeWrapper.evalString("cc.PlatformOS.onPause();"));
        }
    }

    @Override
    protected void onDestroy() {
        // Mirrors the attach in onCreate and runs for every instance, including one that returned
        // early.
        BillingManager.getInstance().detach(App.appContext);
        if (networkConnectChangedReceiver != null) {
            unregisterReceiver(networkConnectChangedReceiver);
            networkConnectChangedReceiver = null;
        }

        if (alarmPushReceiver != null){
            unregisterReceiver(alarmPushReceiver);
            alarmPushReceiver = null;
        }

        // Exceptions from either call are swallowed. If super.onDestroy throws,
        // SDKWrapper.onDestroy is skipped.
        try {
            super.onDestroy();
            SDKWrapper.getInstance().onDestroy();
        } catch (Exception e) {

        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    //activity生命周期接口
    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }
    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
    }
    @Override
    public void onBackPressed() {
        SDKWrapper.getInstance().onBackPressed();
        super.onBackPressed();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }
    @Override
    protected void onStart() {
        // SDKWrapper is notified before the superclass here, unlike onRestart and onStop, which
        // call super first.
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to SDKWrapper and the login module first, then is checked for the
        // phone-login request code.
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);

        if (mLoginModule != null) {
            mLoginModule.onActivityResult(requestCode, resultCode, data);
        }

        // 手机号登录的返回
        if (requestCode == 3) {
            try {
                AccountKitLoginResult result = data.getParcelableExtra("account_kit_log_in_result");
                if (result == null) {
                    return;
                }
                // An error shows its type message as a toast, a cancellation shows the
                // login_cancelled string, and any other result goes on to fetch the phone number
                // from the signed-in account.
                if(null != result.getError()){
                    ToastUtil.show(this, result.getError().getErrorType().getMessage());
                }else if(result.wasCancelled()){
                    ToastUtil.show(this, getString(R.string.login_cancelled));
                }else{
                    getPhoneByFb();
                }
            }catch (Exception e){

            }
        }
    }

    @SuppressWarnings("unused")
    public static void toFeedbackEmail(final String gid) {
        sApp.runOnUiThread(() -> {
            SystemTools.sendFeedback(sApp, sApp.getString(R.string.feedback_email), R.string.feedback_subject, sApp.getString(R.string.feedback_text), GameState.inviteCode, gid);
        });
    }

    @SuppressWarnings("unused")
    public static void toContactUsEmail(String email) {
        sApp.runOnUiThread(() -> {
            SystemTools.sendFeedback(sApp, email, R.string.contact_us_subject, sApp.getString(R.string.feedback_text), GameState.inviteCode, "");
        });
    }

    @SuppressWarnings("unused")
    public static String aid() {
        if (sApp != null) {
            try {
                String androidId = Settings.Secure.getString(sApp.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (TextUtils.isEmpty(androidId)) {
                    return "CAN_NOT_GET_ANDROID_ID";
                }
                return androidId;
            } catch (Exception e) {
                return "CAN_NOT_GET_ANDROID_ID";
            }
        }
        return "CAN_NOT_GET_ANDROID_ID";
    }

    //友盟的id
    @SuppressWarnings("unused")
    public static String umid() {
        // Passes sApp straight to UTDevice, so this needs onCreate to have run.
        return UTDevice.getUtdid(sApp);
    }

    //是否已root
    @SuppressWarnings("unused")
    public static boolean isRoot() {
        return RootUtil.isRooted();
    }

    //是否使用了代理
    @SuppressWarnings("unused")
    public static boolean isProxy() {
        return CommonUtil.isProxy();
    }

    @SuppressWarnings("unused")
    public static boolean isVPN() {
        return CommonUtil.isVPN();
    }

    //locale 字符串，如 zh_CN
    @SuppressWarnings("unused")
    public static String lang() {
        // Returns the full locale string, for example "en_US", or "UNKNOW" before onCreate.
        if (sApp == null) {
            return "UNKNOW";
        } else {
            return sApp.getResources().getConfiguration().locale.toString();
        }
    }

    @SuppressWarnings("unused")
    public static String country() {
        if (sApp == null) {
            return "UNKNOW";
        } else {
            Locale locale = sApp.getResources().getConfiguration().locale;
            if (locale != null) {
                return sApp.getResources().getConfiguration().locale.getCountry();
            } else {
                return "UNKNOW";
            }
        }
    }

    @SuppressWarnings("unused")
    public static int sdk_int() {
        return android.os.Build.VERSION.SDK_INT;
    }

    @SuppressWarnings("unused")
    public static String ver() {
        // Hard-coded values, not read from PackageManager, so they change only when this code is
        // edited.
        return "1.1.7";
    }

    @SuppressWarnings("unused")
    public static int ver_code() {
        return 11;
    }

    @SuppressWarnings("unused")
    public static String dev_fac() {
        // Manufacturer and model strings are passed through CommonUtil.removeNotAnsii before they
        // are returned.
        return CommonUtil.removeNotAnsii(android.os.Build.MANUFACTURER);
    }

    @SuppressWarnings("unused")
    public static String dev_model() {
        return CommonUtil.removeNotAnsii(android.os.Build.MODEL);
    }

    @SuppressWarnings("unused")
    public static String network() {
        return CommonUtil.getNetworkType(sApp);
    }

    @SuppressWarnings("unused")
    public static String channel() {
        return "";
    }

    /**
     * isDebug:
     */
    @SuppressWarnings("unused")
    public static boolean debug() {
        return false;
    }

    @SuppressWarnings("unused")
    public static void getAppLists() {
    }

    /**
     * imsi:获取 IMSI
     */
    @SuppressWarnings("unused")
    public static String imsi(){
        // Returns SystemTools.imis, with null mapped to "".
        return TextUtils.isEmpty(SystemTools.imis) ? "" : SystemTools.imis;
    }

    /**
     * hash:获取app签名证书的SHA1（Base64）
     */
    @SuppressWarnings("unused")
    public static String hash(){
        // Takes the first signing certificate, parses it as X.509, hashes its DER encoding with
        // SHA-1 and Base64-encodes the 20-byte digest with NO_WRAP. That gives 28 characters,
        // ending in one '=' pad. Returns "" when sApp is null, and null when the digest step
        // throws.
        Context context = sApp;
        if (context == null) {
            return "";
        }
        String hash = null;
        PackageManager packageManager = context.getPackageManager();
        // 返回包括在包中的Certifications列表
        String packageName = context.getPackageName();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // 得到第一个original证书
        Signature signature = packageInfo.signatures[0];
        byte[] signatureByteArray = signature.toByteArray();
        // 将其证书作为一个InputStream
        ByteArrayInputStream is = new ByteArrayInputStream(signatureByteArray);
        CertificateFactory certificateFactory = null;
        try {
            certificateFactory = CertificateFactory.getInstance("X509");
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        X509Certificate certificate = null;
        try {
            certificate = (X509Certificate)
                    certificateFactory.generateCertificate(is);
        } catch (CertificateException e) {
            e.printStackTrace();
        }

        // 计算证书的SHA1
        MessageDigest sha = null;
        try {
            sha = MessageDigest.getInstance("SHA1");
            byte[] publicKey = sha.digest(certificate.getEncoded());
            hash = Base64.encodeToString(publicKey, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        return hash;
    }

    @SuppressWarnings("unused")
    public static void copy(String text){
        // Clipboard work is posted to the main thread, so this can be called from any thread.
        App.executors.mainThread().execute(() -> {
            ShareHelper.copyText(sApp, text, "");
        });
    }

    @SuppressWarnings("unused")
    public static void share(int applicationId, String jsonData){
        App.executors.mainThread().execute(() -> {
            ShareHelper.shareText(sApp, applicationId, jsonData);
        });
    }

    /**
     * Uses the file from the most recent captureScreenShot; the game should call takeScreenShot
     * and wait for hasScreenShot() first, otherwise the path may be null.
     */
    @SuppressWarnings("unused")
    public static void shareWithImage(int applicationId, String jsonData){
        App.executors.mainThread().execute(() -> {
            ShareHelper.shareImage(sApp, applicationId, jsonData, shareImageFilePath);
        });
    }

    @SuppressWarnings("unused")
    public static void logV(String message) {
        LogUtil.log("gameToClient_log",message);
    }

    @SuppressWarnings("unused")
    public static void toast(String message){
        sApp.runOnUiThread(() -> {
            ToastUtil.show(sApp, message);
        });
    }

    /*判断是否登录*/
    @SuppressWarnings("unused")
    public static boolean firebaseIsLogin() {
        // Counts as signed in only when FirebaseAuth has a current user.
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        return mAuth != null && mAuth.getCurrentUser() != null;
    }

    /*登出*/
    @SuppressWarnings("unused")
    public static void firebaseSignOut() {
        sApp.runOnUiThread(() -> {
            if (sApp.mLoginModule != null) {
                sApp.mLoginModule.onStart();
            }
        });

    }

    @SuppressWarnings("unused")
    public static void facebookLogin() {
        sApp.runOnUiThread(() -> {
            if (sApp.mLoginModule != null) {
                sApp.mLoginModule.loginWithFacebook();
            }
        });
    }

    @SuppressWarnings("unused")
    public static void googleLogin() {
        sApp.runOnUiThread(() -> {
            if (sApp.mLoginModule != null) {
                sApp.mLoginModule.googleLogin();
            }
        });
    }

    @SuppressWarnings("unused")
    private void phoneLogin() {
        try {
            // initiate phone login
            Intent intent = new Intent(this, AccountKitActivity.class);
            AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder =
                    new AccountKitConfiguration.AccountKitConfigurationBuilder(
                            LoginType.PHONE,
                            AccountKitActivity.ResponseType.TOKEN);
            configurationBuilder.setReceiveSMS(true);
            intent.putExtra(
                    AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION,
                    configurationBuilder.build());
            startActivityForResult(intent, 3);
        }catch (Exception e){
        }
    }

    @SuppressWarnings("unused")
    public static void accountKitTokenCheck(String mobile) {
        sApp.runOnUiThread(() -> {
            if (AccountKit.getCurrentAccessToken() == null) {
                //申请读取短信验证码权限
                Dexter.withActivity(sApp).withPermission(Manifest.permission.RECEIVE_SMS).withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        sApp.phoneLogin();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        sApp.phoneLogin();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        sApp.phoneLogin();
                    }
                }).check();

            } else if (TextUtils.isEmpty(mobile) || TextUtils.equals(mobile, "null")) {
                sApp.getPhoneByFb();
            } else {
                sApp.sendAccountKitMobile(mobile);
            }
        });
    }

    /**
     * Fetches the current Account Kit account asynchronously; on success the phone number is sent
     * to the game, and on error only a verbose log is written.
     */
    private void getPhoneByFb() {
        try {
            AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
                @Override
                public void onSuccess(final Account account) {
                    handleAccount(account);
                }

                public void handleAccount(Account account) {
                    final String phone = account.getPhoneNumber().toString();
                    //当通过Facebook登录，返回到游戏后将数据传送给JS
                    sendAccountKitMobile(phone);
                }

                @Override
                public void onError(final AccountKitError error) {

                    LogUtil.verbose("getPhone error");
                }
            });
        }catch (Exception e){
        }
    }

    /**
     * Queued on the GL thread without checking GameState.isDirectorReady, unlike the lifecycle and
     * network notifications.
     */
    private void sendAccountKitMobile(String phone){
        sApp.runOnGLThread(() -> Cocos2dxJavascriptJavaBridgeWrapper.evalString("cc.PlatformOS.onAccountKitMobile(\"" + phone + "\");"));
    }

    @SuppressWarnings("unused")
    public static void preLoadInterstitialAd(String placement) {
        sApp.runOnUiThread(() -> {
            AdPlacements.AD_PRELOAD_PLACEMENTS.contains(placement);
            InterstitialAds.loadInterstitial(placement);
        });
    }

    @SuppressWarnings("unused")
    public static boolean isPreLoadInterstitialAdSuccess(String placement) {
        return InterstitialAds.isAdReady(placement);
    }

    @SuppressWarnings("unused")
    public static void showInterstitialAd(String placement) {
        sApp.runOnUiThread(() -> {
            if (InterstitialAds.isAdReady(placement)) {
                InterstitialAds.show(placement);
            }
        });
    }

    @SuppressWarnings("unused")
    public static void preLoadVideoAd(String placement) {
        sApp.runOnUiThread(() -> {
            if (sApp.videoAdModule == null) {
                sApp.videoAdModule = new VideoAdModule(sApp);
            }
            sApp.videoAdModule.loadVideoAd(placement);
        });
    }

    @SuppressWarnings("unused")
    public static boolean isPreLoadVideoAdSuccess(String placement) {
        // False while the module is null, as well as when the placement is not ready.
        return sApp.videoAdModule != null && sApp.videoAdModule.isVideoAdReady(placement);
    }

    @SuppressWarnings("unused")
    public static void showVideoAd(String placement) {
        sApp.runOnUiThread(() -> {
            if (sApp.videoAdModule != null) {
                sApp.videoAdModule.showVideoAd(placement);
            }
        });
    }

    @SuppressWarnings("unused")
    public static boolean isResume(){
        return GameState.isResumed;
    }

    public static void onEventParam(String eventId, String param) {
        AnalyticsUtil.logEventParam(App.appContext, eventId, param);
    }

    public static void onEventTime(String eventId, int time){
        // Sends an empty parameter map with the given int as the event value.
        AnalyticsUtil.onEventValue(App.appContext, eventId, new HashMap<String, String>(), time);
    }

    /*评估Socket是否需要重连*/
    @SuppressWarnings("unused")
    public static boolean socketNeedReConnect(){
        //前台并网络可用
        return GameState.isResumed && NetUtil.isNetworkAvailable(App.appContext) ;
    }

    @SuppressWarnings("unused")
    public static void directorInitSuccess(){
        GameState.isDirectorReady = true;
        sApp.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sApp.videoAdModule == null) {
                    sApp.videoAdModule = new VideoAdModule(sApp);
                }
                sApp.videoAdModule.loadVideoAd(AdManager.VIDEO_AD_PLACEMENT);

                if(sApp.fakeView != null){
                    ObjectAnimator anima = ObjectAnimator.ofFloat(sApp.fakeView, "alpha", 1f, 0f);
                    anima.setDuration(700);
                    anima.start();
                    // The end callback comes in a later animation frame on the same thread, so
                    // adding the listener after start() still receives it.
                    anima.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            ((ViewGroup)sApp.findViewById(android.R.id.content)).removeView(sApp.fakeView);
                        }
                    });
                }
            }
        });
    }

    @SuppressWarnings("unused")
    public static void showBottomBannerAd() {
        sApp.runOnUiThread(() -> {
            // Each call destroys the previous banner and builds a new one.
            if (sApp.bottomAdView != null) {
                sApp.bottomAdView.onDestroy();
            }
            // The banner is built inside mFrameLayout from Cocos2dxActivity and resumed straight
            // away.
            sApp.bottomAdView = new BottomAdView(sApp, sApp.mFrameLayout);
            sApp.bottomAdView.onResume();
        });
    }

    @SuppressWarnings("unused")
    public static void hideBottomBannerAd() {
        sApp.runOnUiThread(() -> {
            if (sApp.bottomAdView != null) {
                sApp.bottomAdView.onDestroy();
                sApp.bottomAdView = null;
            }
        });
    }

    @SuppressWarnings("unused")
    public static void openAppInGooglePlay(String pg) {
        sApp.runOnUiThread(() -> {
            Intent intent = NetUtil.getGooglePlayIntent(sApp, pg);
            if (intent != null) {
                try {
                    sApp.startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
    }

    @SuppressWarnings("unused")
    public static void putBoolean(String key, boolean value) {
        // These preference helpers use App.appContext, so unlike most methods here they do not
        // depend on sApp.
        CommonUtil.putBoolean(App.appContext, key, value);
    }

    @SuppressWarnings("unused")
    public static void putFloat(String key, float value) {
        CommonUtil.putFloat(App.appContext, key, value);
    }

    @SuppressWarnings("unused")
    public static boolean getBoolean(String key, boolean defaultValue) {
        return CommonUtil.getBoolean(App.appContext, key, defaultValue);
    }

    @SuppressWarnings("unused")
    public static void putString(String key, String value) {
        CommonUtil.putStringValue(App.appContext, key, value);
    }

    @SuppressWarnings("unused")
    public static String getString(String key, String defaultValue) {
        return CommonUtil.getString(App.appContext, key, defaultValue);
    }

    @SuppressWarnings("unused")
    public static void putInt(String key, int value) {
        CommonUtil.putInt(App.appContext, key, value);
    }

    /*网络是否可用*/
    @SuppressWarnings("unused")
    public static boolean isNetworkAvailable(){
        // Uses the activity as context, whereas socketNeedReConnect checks with App.appContext.
        return NetUtil.isNetworkAvailable(sApp);
    }

    @SuppressWarnings("unused")
    public static void getFirebaseUserInfo() {
        // Without a signed-in user, the empty UserInfo is still serialized and sent to the game.
        // With one, the nick, email and photo URL are filled in, and the icon is "" when there is
        // no photo.
        UserInfo userInfo = new UserInfo();
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        if (mAuth != null && mAuth.getCurrentUser() != null) {
            userInfo.setNick(mAuth.getCurrentUser().getDisplayName());
            userInfo.setEmail(mAuth.getCurrentUser().getEmail());

            String headUrl = "";
            Uri photoUrl = mAuth.getCurrentUser().getPhotoUrl();
            if (photoUrl != null) {
                headUrl = photoUrl.toString();
                if (headUrl.contains("facebook.com")) {
                    CommonUtil.getString(sApp, "FACEBOOK_UID", "");
                }
                LogUtil.log("Setting-图片链接", photoUrl.getPath());
            }
            userInfo.setIcon(headUrl);
        }

        // 放入单引号字符串前转义反斜杠和单引号
        String userInfoJs = userInfo.toString().replace("\\", "\\\\").replace("'", "\\'");
        // The escaped text sits inside single quotes in the script call, so a nick such as it's
        // arrives as it\'s and does not end the string early.
        sApp.runOnGLThread(() -> Cocos2dxJavascriptJavaBridgeWrapper.evalString("cc.PlatformOS.updatePersonInfo('" + userInfoJs + "');"));
    }

    public void onReceiveAdwords() {
        // Instance method queued on the GL thread with no director-ready check.
        runOnGLThread(() -> Cocos2dxJavascriptJavaBridgeWrapper.evalString("cc.PlatformOS.onReceiveAdwords();"));
    }

    @SuppressWarnings("unused")
    public static String getFirebaseToken(){
        // Returns the Firebase instance ID token, or "" when it is null or empty; the log line
        // records only whether a token was received.
        String firebaseToken = FirebaseInstanceId.getInstance().getToken();
        LogUtil.log("firebaseToken: ", "token; " + (TextUtils.isEmpty(firebaseToken) ? "empty" : "received"));
        return !TextUtils.isEmpty(firebaseToken) ? firebaseToken : "";
    }

    @SuppressWarnings("unused")
    public static String getAdwordsReferrerStr() {
        // Reads the referrer string stored under "KEY_ADWORDS_REFERRER", with "" when absent.
        return CommonUtil.getString(App.appContext, "KEY_ADWORDS_REFERRER", "");
    }

    private void update(UpdateInfo updateInfo) {
        // For this app's own package, it opens the store install intent when no URL is given and
        // the URL otherwise. For another package, it launches the app if a launch intent exists;
        // if not, it falls back to the same install-intent-or-URL choice. Example: another package
        // not installed and an empty URL leads to NetUtil.getInstallIntent.
        if (TextUtils.equals(updateInfo.getPg(), "com.game.fun.mergetoys")) {
            //升级本应用
            if (TextUtils.isEmpty(updateInfo.getUrl())) {
                Intent intent = NetUtil.getInstallIntent(this, updateInfo.getPg(), false);
                if (intent != null) {
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateInfo.getUrl()));
                startActivity(intent);
            }
        } else {
            Intent intent = getPackageManager().getLaunchIntentForPackage(updateInfo.getPg());
            if (intent == null) {
                if (TextUtils.isEmpty(updateInfo.getUrl())) {
                    Intent targetIntent = NetUtil.getInstallIntent(this, updateInfo.getPg(), false);
                    if (targetIntent != null) {
                        startActivity(targetIntent);
                    }
                } else {
                    Intent targetIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateInfo.getUrl()));
                    startActivity(targetIntent);
                }
            } else {
                startActivity(intent);
            }
        }
    }

    @SuppressWarnings("unused")
    public static void update(String updateInfoJsonStr) {
        // JSON is parsed on the caller's thread with App.gson, and the activity launch is posted
        // to the UI thread.
        UpdateInfo updateInfo = App.gson.fromJson(updateInfoJsonStr, UpdateInfo.class);
        sApp.runOnUiThread(() -> {
            sApp.update(updateInfo);
        });
    }

    @SuppressWarnings("unused")
    public static void sendUID(String uid){
        // Both values are stored in GameState; inviteCode is later included in the feedback
        // emails.
        GameState.uid = uid;
    }

    @SuppressWarnings("unused")
    public static void sendInviteCode(String inviteCode){
        GameState.inviteCode = inviteCode;
    }

    @SuppressWarnings("unused")
    public static void openOffWall(String placement) {
        // Shows the offer wall on the UI thread; does nothing in an instance whose module was not
        // created.
        sApp.runOnUiThread(() -> {
            if(sApp.offerWallModule != null){
                sApp.offerWallModule.showOfferWall(placement);
            }
        });
    }

    @SuppressWarnings("unused")
    public static void onEvent(String eventId) {
        AnalyticsUtil.logEvent(App.appContext, eventId);
    }

    @SuppressWarnings("unused")
    static class NetworkConnectChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            boolean available = NetUtil.isNetworkAvailable(context);
            System.out.println("NetworkConnectChanged=" + available);

            GameState.networkConnected = available;

            if (GameState.isDirectorReady) {
                sApp.runOnGLThread(() -> {
                    notifyNetworkStatusChanged(available);
                });
            }
        }

        private static void notifyNetworkStatusChanged(boolean available) {
            System.out.println("networkStatusChanged");
            // The boolean is concatenated as a script literal, for example
            // "cc.PlatformOS.networkStatusChanged(false);".
            Cocos2dxJavascriptJavaBridgeWrapper.evalString("cc.PlatformOS.networkStatusChanged(" + available + ");");
        }
    }

    private View getFakeView(){
        // Builds the loading overlay in code: a full-screen RelativeLayout with the loading_bg
        // drawable and one indeterminate ProgressBar.
        RelativeLayout relativeLayout = new RelativeLayout(this);
        // The progress bar spans the width and sits 16 px above the bottom edge.
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        relativeLayout.setBackgroundResource(R.drawable.loading_bg);
        ProgressBar progressBar = new ProgressBar(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.bottomMargin = 16;
        progressBar.setLayoutParams(layoutParams);
        relativeLayout.addView(progressBar);
        return relativeLayout;
    }

    @SuppressWarnings("unused")
    public static void openWebPage(String url) {
        App.executors.mainThread().execute(() -> {
            Uri webpage = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            if (intent.resolveActivity(sApp.getPackageManager()) != null) {
                sApp.startActivity(intent);
            }
        });
    }

    @SuppressWarnings("unused")
    public static boolean isInstallApp(String pg) {
        if (TextUtils.isEmpty(pg)) {
            return false;
        }
        try {
            if (sApp.getPackageManager().getLaunchIntentForPackage(pg) != null) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /*取消推送*/
    @SuppressWarnings("unused")
    public static void cancelPushNotification(String pushTag){
        // The notification id is pushTag.hashCode(), so this cancels a notification only if it was
        // posted with that same id.
        NotificationManager notificationManager = (NotificationManager) sApp.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(pushTag.hashCode());
        }
    }

    @SuppressWarnings("unused")
    public static boolean hasScreenShot(){
        return hasScreenShot;
    }

    @SuppressWarnings("unused")
    public static void takeScreenShot(){
        if (isScreenShoting) {
            return;
        }
        App.executors.mainThread().execute(() -> {
            captureScreenShot();
        });
    }


    @SuppressWarnings("unused")
    public static void createScreenShotView(int left, int top, int width, int height){
        if(screenShotBitmapBase64 != null) {
            App.executors.mainThread().execute(() -> {
                sApp.screenShotView = LayoutInflater.from(sApp).inflate(R.layout.screenshot, null);
                ImageView iv = sApp.screenShotView.findViewById(R.id.iv_screen_shot);
                iv.setImageBitmap(SystemTools.ImageUtil.convert(screenShotBitmapBase64));
                sApp.addContentView(sApp.screenShotView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            });
        }
    }

    @SuppressWarnings("unused")
    public static void destroyScreenShotView(){
        App.executors.mainThread().execute(() -> {
            if(sApp.screenShotView != null){
                ((ViewGroup)sApp.findViewById(android.R.id.content)).removeView(sApp.screenShotView);
            }
        });
    }

    public static void captureScreenShot(){
        // Instacapture calls onCaptureStarted, which clears hasScreenShot and sets
        // isScreenShoting, then either onCaptureComplete or onCaptureFailed. On completion the
        // bitmap is kept as Base64 and saved to a PNG, and hasScreenShot is set only if that save
        // succeeds.
        Instacapture.INSTANCE.capture(sApp, new SimpleScreenCapturingListener() {
            @Override
            public void onCaptureComplete(Bitmap bitmap) {
                if (bitmap != null) {
                    screenShotBitmapBase64 = SystemTools.ImageUtil.convert(bitmap);
                    try {
                        // The file goes to <external cache>/<package name>/screenshot.png and is
                        // overwritten by each capture. If the external cache dir is null, the
                        // exception path shows the error toast.
                        String dirPath = sApp.getExternalCacheDir().getPath() + File.separator + App.appContext.getPackageName();
                        File dir = new File(dirPath);
                        dir.mkdirs();
                        shareImageFilePath = dirPath + File.separator + "screenshot.png";
                        if(SystemTools.ImageUtil.saveBitmapToFile(bitmap, shareImageFilePath)){
                            hasScreenShot = true;
                            //1分钟后重置截图状态
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                resetHasScreenShot();
                            }, 60000);
                        } else {
                            Toast.makeText(sApp, "screenshot error", Toast.LENGTH_SHORT).show();
                            hasScreenShot = false;
                        }
                        isScreenShoting = false;
                    } catch (Exception e) {
                        Toast.makeText(sApp, "screenshot error", Toast.LENGTH_SHORT).show();
                        hasScreenShot = false;
                        isScreenShoting = false;
                    }
                }
            }

            private void resetHasScreenShot() {
                hasScreenShot = false;
            }

            @Override
            public void onCaptureFailed(Throwable e) {
                super.onCaptureFailed(e);
                Toast.makeText(sApp, "screenshot error", Toast.LENGTH_SHORT).show();
                hasScreenShot = false;
                isScreenShoting = false;
            }

            @Override
            public void onCaptureStarted() {
                super.onCaptureStarted();
                hasScreenShot = false;
                isScreenShoting = true;
            }
        });
    }

    @SuppressWarnings("unused")
    public static void setAdPriority(String adPriority){
        //打印广告设置日志
        App.executors.mainThread().execute(() -> {
            LogUtil.log("--Priority---------", adPriority);
            AdPriority.apply(adPriority);
            sApp.resetAdsConfig();
        });
    }

    /**
     * The banner is destroyed but not rebuilt, so showBottomBannerAd has to be called again. The
     * video module is recycled and replaced only if one already existed.
     */
    public void resetAdsConfig(){
        if (this.bottomAdView != null) {
            this.bottomAdView.onDestroy();
            this.bottomAdView = null;
        }

        if (this.videoAdModule != null) {
            this.videoAdModule.recycle();
            this.videoAdModule = null;
            this.videoAdModule = new VideoAdModule(this);
        }
    }

    @SuppressWarnings("unused")
    public static void adLimitConfig(String adLimit){
        sApp.runOnUiThread(() -> {
            LogUtil.log("--adConfig--adLimit-------", adLimit);
            AdLimit.apply(adLimit);
        });
    }

    @SuppressWarnings("unused")
    public static boolean isUseTestServer(){
        return GameConfig.useTestServer;
    }

    @SuppressWarnings("unused")
    public static void netTest(String host){
        // The test runs with the activity as context, started from the main thread.
        App.executors.mainThread().execute(() -> {
            NetTest.run(sApp, host);
        });
    }

    @SuppressWarnings("unused")
    public static void clickSubscribeBtn(String skuId){
        // Billing calls use the BillingManager singleton attached in onCreate and are posted to
        // the main thread.
        App.executors.mainThread().execute(() -> {
            BillingManager.getInstance().subscribe(skuId);
        });
    }

    @SuppressWarnings("unused")
    public static void queryPurchaseHistory(){
        App.executors.mainThread().execute(() -> {
            BillingManager.getInstance().queryPurchaseHistory();
        });
    }

}
