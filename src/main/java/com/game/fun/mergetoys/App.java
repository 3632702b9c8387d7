/*
 * Application entry point that first points the static instance and appContext fields at itself.
 * Only in the main process, whose name equals the package name, does it go on to set the support
 * URLs and version fields and then start Firebase, Umeng analytics and the ad SDKs, in that order.
 * Any other process of the app gets the static handles but no SDK setup.
 */
package com.game.fun.mergetoys;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import app.ads.AppConfig;
import ads.AdManager;
import ads.interstitial.InterstitialAds;
import support.SupportConfig;

import com.ads.AdSdk;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.cocos2dx.javascript.AppExecutors;

public class App extends MultiDexApplication {
    public static App instance;
    public static Context appContext;
    public static Gson gson = new GsonBuilder().create();

    public static int VERSION_CODE;
    public static String VERSION_NAME;

    public static AppExecutors executors = new AppExecutors();

    public FirebaseAnalytics analytics = null;

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);

        instance = this;
        appContext = this;

        // Check the process name
        String processName = "";
        // Finds this process's name by matching its pid among the running processes. If no entry
        // matches, processName stays empty, so it never equals the package name and SDK setup is
        // skipped.
        int mPid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        assert am != null;
        for (ActivityManager.RunningAppProcessInfo processInfo : am.getRunningAppProcesses()) {
            if (processInfo.pid == mPid) {
                processName = processInfo.processName;
                break;
            }
        }

        // The check keeps secondary processes from starting their own copies of the analytics and
        // ad SDKs.
        if (TextUtils.equals(processName, getPackageName())) {
            initCoreSdks();
        }
    }

    private void initCoreSdks() {
        //初始化设置支持url
        SupportConfig.developerUrl = AppConfig.developerUrl;
        SupportConfig.gamePageUrl = AppConfig.gamePageUrl;
        SupportConfig.privacyUrl = "";

        //保存一份APP实例
        instance = this;

        //初始化VERSION
        VERSION_CODE = 11;
        // Version values are fixed literals here; they are not read from the installed package
        // info.
        VERSION_NAME = "1.1.7";

        //google Firebase
        com.google.firebase.FirebaseApp.initializeApp(this);
        // FirebaseApp is initialised just above so that FirebaseAnalytics.getInstance has an app
        // to attach to.
        analytics = FirebaseAnalytics.getInstance(this);

        //umeng分析
        initUmengSdk();

        //广告
        initAdSdks();
    }

    private void initUmengSdk() {
        String subChannel = null;
        // The Umeng sub-channel is the locale's string form, for example "en_US" for US English.
        // Each link in the chain is null-checked so a missing configuration leaves it null.
        if (getResources() != null && getResources().getConfiguration() != null && getResources().getConfiguration().locale != null) {
            subChannel = getResources().getConfiguration().locale.toString();
        }
        // Empty locale text is normalised to null before it is passed to Umeng.
        if (TextUtils.isEmpty(subChannel)) {
            subChannel = null;
        }
        //初始化Umeng SDK
        UMConfigure.init(this, AppConfig.appId, subChannel, UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setEncryptEnabled(true);
        //设置场景模式。
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    private void initAdSdks() {
        //初始化Google Admob
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        //初始化广告SDK
        AdManager.init(this, null, new int[]{3});
        // Admob is initialised first, then the ad and interstitial managers, and finally SDK debug
        // logging is switched off.
        InterstitialAds.init(this, new int[]{3});
        AdSdk.setDebugLog(false);
    }
}
