/*
 * Debug-only logging for ad configuration: the formatting methods build a message and pass it to
 * info, and both info and error write only while AdSdk.debugLog is true.
 */
package adcore;

import android.util.Log;

import com.ads.AdSdk;

import java.util.Arrays;
import java.util.Map;

public class Logger {

    public static void info(String tag, String msg) {
        if (AdSdk.debugLog) {
            Log.i(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (AdSdk.debugLog) {
            Log.e(tag, msg);
        }
    }

    public static void configure(String kind, int[] positions, boolean force) {
        info(kind, "positions " + Arrays.toString(positions) + " force " + force);
    }

    public static void setAdConfig(String kind, Map<String, AdConfig> configs) {
        // Each entry appends " key=[codes]", so one video placement with codes 15 and 3 logs
        // "configs reward_video=[15, 3]".
        StringBuilder sb = new StringBuilder("configs");
        for (Map.Entry<String, AdConfig> e : configs.entrySet()) {
            sb.append(' ').append(e.getKey()).append('=').append(Arrays.toString(e.getValue().positions));
        }
        info(kind, sb.toString());
    }

    public static void logIds(String kind, int[] ids, boolean showAll) {
        info(kind, "ids " + Arrays.toString(ids) + " showAll " + showAll);
    }

    public static void logConfigs(String kind, Map<String, UnitConfig> configs) {
        StringBuilder sb = new StringBuilder("configs");
        // A null map logs just "configs"; a flagged unit adds " sequential", e.g. "configs
        // banner_bottom=[3] sequential".
        if (configs != null) {
            for (Map.Entry<String, UnitConfig> e : configs.entrySet()) {
                sb.append(' ').append(e.getKey()).append('=').append(Arrays.toString(e.getValue().ids))
                        .append(e.getValue().sequential ? " sequential" : "");
            }
        }
        info(kind, sb.toString());
    }
}
