// Stand-in for Umeng's common SDK set-up (com.umeng.commonsdk.UMConfigure): logs its settings
// (tag "UMConfigure").
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    /**
     * Logs only; the real init starts Umeng's SDK.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "init appKey=" + appKey + " channel=" + channel + " deviceType=" + deviceType);
    }

    public static void setEncryptEnabled(boolean enabled) {
        Log.i("UMConfigure", "setEncryptEnabled " + enabled);
    }
}
