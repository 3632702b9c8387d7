package common;

import android.util.Log;

import com.ads.AdSdk;

/**
 * Ad logger; logs only when AdSdk.debugLog is on.
 */
public class LogUtil {

    /**
     * Logs at debug level; e logs at error level under the same switch.
     */
    public static void log(String tag, String msg) {
        if (AdSdk.debugLog) Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (AdSdk.debugLog) Log.e(tag, msg);
    }
}
