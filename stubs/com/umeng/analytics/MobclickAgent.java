// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): events go to android.util.Log
// (tag "MobclickAgent") as "onEvent <id>", "onEvent <id> label=<label>",
// "onEventValue <id> {key=value, ...} value=<n>"; sessions as "onResume"/"onPause".
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/**
 * Only logs each call, unlike Umeng's agent, which records and reports sessions and events.
 */
public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        Log.i(TAG, "setScenarioType " + type);
    }

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.i(TAG, "onEvent " + eventId + " label=" + label);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        Log.i(TAG, "onEventValue " + eventId + " " + (map == null ? "{}" : new TreeMap<>(map)) + " value=" + value);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause");
    }
}
