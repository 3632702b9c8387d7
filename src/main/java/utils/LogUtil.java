/*
 * Logs through android.util.Log: debug and verbose under the fixed tag, and log at info level
 * under the caller's tag.
 */
package utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "MergeToys";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void verbose(String message) {
        Log.v(TAG, message);
    }

    public static void log(String tag, String message) {
        // String.valueOf turns a null message into the text "null".
        Log.i(tag, String.valueOf(message));
    }
}
