/*
 * Android log helpers: v writes under a fixed app tag, log at info level under the caller's tag.
 */
package app.support;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "MergeToys";

    public static void v(String message) {
        Log.v(TAG, message);
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }
}
