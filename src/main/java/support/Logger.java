/*
 * Debug logging through android.util.Log under the fixed tag "MergeToys".
 */
package support;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("MergeToys", message);
    }
}
