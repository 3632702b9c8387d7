/*
 * Forwards one event with one label to AnalyticsUtil.logEventParam, passing the context along.
 */
package app.support;

import android.content.Context;

import utils.AnalyticsUtil;

public class EventReporter {
    public static void reportEventLabel(Context context, String event, String label) {
        AnalyticsUtil.logEventParam(context, event, label);
    }
}
