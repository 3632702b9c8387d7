/*
 * Debug-only logging of ad configuration under the "AdConfig" tag, written through log only while
 * AdSdk.debugLog is true.
 */
package common;

import android.util.Log;

import com.ads.AdSdk;

import java.util.Arrays;
import java.util.Map;

/**
 * Ad logger; logs only when AdSdk.debugLog is on.
 */
public class Logger {

    public static void log(String tag, String msg) {
        if (AdSdk.debugLog) Log.d(tag, msg);
    }

    public static void saveSdkIds(String kind, int[] ids, boolean randomOrder) {
        log("AdConfig", kind + " sdk ids: " + Arrays.toString(ids) + " random: " + randomOrder);
    }

    public static void saveSlotConfigs(String kind, Map<String, SlotConfig> configs) {
        // Only the placement names are logged, or "null" for a null map.
        log("AdConfig", kind + " slot configs: " + (configs == null ? null : configs.keySet()));
    }
}
