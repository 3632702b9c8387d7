// Stand-in for the AppsFlyer SDK (com.appsflyer.AppsFlyerLib): keeps the conversion listener in the
// obfuscated static ˏॱ, access$3100 stores a preference ("appsflyer-data"), access$3900 hands a map
// to the listener as app-open attribution. No anonymous or inner classes here: the first commit
// has its own AppsFlyerLib$3.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {

    static AppsFlyerConversionListener ˏॱ;

    private static final AppsFlyerLib instance = new AppsFlyerLib();

    private boolean debugLog;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void setDebugLog(boolean enabled) {
        debugLog = enabled;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        ˏॱ = listener;
        return this;
    }

    public void setAndroidIdData(String androidId) {
        if (debugLog) {
            Log.d("AppsFlyer", "androidId " + androidId);
        }
    }

    /**
     * Only logs here; the real SDK reports the launch to AppsFlyer.
     */
    public void startTracking(Application application) {
        Log.i("AppsFlyer", "startTracking " + application.getPackageName());
    }

    static void access$3100(Context context, String key, String value) {
        context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    static void access$3900(Map<String, String> map) {
        if (ˏॱ != null) {
            ˏॱ.onAppOpenAttribution(map);
        }
    }
}
