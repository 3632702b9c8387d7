/*
 * Writes info-level lines to the Android log, with no debug switch.
 */
package app.logging;

import android.util.Log;

public class Logger {
    public static void info(String tag, String message) {
        Log.i(tag, message);
    }
}
