/*
 * Keeps server-sent ad caps in a static map and counts shows per day in the "ad_limit"
 * preferences. apply replaces the caps and sets the interstitial interval, isCapped compares
 * today's count with a cap, and countShow adds one. Each count is stored under its key next to a
 * "_day" date, so a count from an earlier day reads as zero.
 */
package adconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import ads.interstitial.InterstitialAdData;

/**
 * Ad limits from the game's server, e.g. {"interval":30,"admob_video":5,"admob_interstitial":8}:
 * seconds between interstitials and shows a day per "<sdk>_<kind>". Each valid text replaces the
 * earlier limits; shows are counted per day in preferences.
 */
public class AdLimit {

    private static final String TAG = "AdLimit";
    private static final Map<String, Integer> limits = new HashMap<>();

    public static void apply(String text) {
        Map<String, Integer> parsed = new HashMap<>();
        long intervalMs = 0;
        try {
            JSONObject o = new JSONObject(text);
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String key = it.next();
                if ("interval".equals(key)) {
                    // Seconds become milliseconds, so 30 gives 30000; a text without "interval"
                    // resets the interval to 0.
                    intervalMs = o.getLong(key) * 1000;
                } else {
                    parsed.put(key, o.getInt(key));
                }
            }
        } catch (Exception e) {
            // Any bad value, such as a string where a number is due, rejects the whole text, so
            // the earlier caps and interval stay as they were.
            Log.e(TAG, "ad limit not applied: " + text, e);
            return;
        }
        limits.clear();
        limits.putAll(parsed);
        InterstitialAdData.globalIntervalMs = intervalMs;
    }

    /** No limit set for this sdk and kind -> never capped. */
    public static boolean isCapped(Context context, String sdk, String kind) {
        Integer max = limits.get(sdk + "_" + kind);
        return max != null && shows(context, sdk + "_" + kind) >= max;
    }

    public static void countShow(Context context, String sdk, String kind) {
        String key = sdk + "_" + kind;
        // On a new day shows returns 0, so the count restarts at 1 and the stored day is rewritten
        // with it.
        int count = shows(context, key) + 1;
        prefs(context).edit().putString(key + "_day", today()).putInt(key, count).apply();
    }

    private static int shows(Context context, String key) {
        SharedPreferences p = prefs(context);
        // A count stored under any other day, or none at all, reads as 0.
        return today().equals(p.getString(key + "_day", "")) ? p.getInt(key, 0) : 0;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ad_limit", Context.MODE_PRIVATE);
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
