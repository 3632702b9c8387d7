package app.support;

import android.content.Context;

import utils.CommonUtil;

public class DeviceUtils {
    /** Stored in CommonUtil's preferences, where the rest of the app reads it. */
    public static void putStringPref(Context context, String key, String value) {
        CommonUtil.putStringValue(context, key, value);
    }
}
