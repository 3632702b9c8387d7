/*
 * Each public method sends the event to MobclickAgent first. It then builds a matching Bundle,
 * which the private firebase method logs only when App holds an analytics instance.
 */
package utils;

import android.content.Context;
import android.os.Bundle;

import com.game.fun.mergetoys.App;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/** Events go to Umeng and to Firebase Analytics. */
public class AnalyticsUtil {
    public static void logEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
        firebase(eventId, new Bundle());
    }

    public static void logEventParam(Context context, String eventId, String param) {
        MobclickAgent.onEvent(context, eventId, param);
        Bundle bundle = new Bundle();
        // Firebase receives the single parameter under the key "param".
        bundle.putString("param", param);
        firebase(eventId, bundle);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        MobclickAgent.onEventValue(context, eventId, map, value);
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        // Put after the map entries, so a map key named "value" is overwritten by the number.
        bundle.putInt("value", value);
        firebase(eventId, bundle);
    }

    private static void firebase(String eventId, Bundle params) {
        // analytics stays null in a process that skipped App's SDK setup
        if (App.instance != null && App.instance.analytics != null) {
            App.instance.analytics.logEvent(eventId, params);
        }
    }
}
