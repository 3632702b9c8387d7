/*
 * Counts a build tagged with test keys, or an existing file at any of the listed su or Superuser
 * paths, as rooted; it returns at the first hit.
 */
package utils;

import android.os.Build;

import java.io.File;

public class RootUtil {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/app/Superuser.apk", "/data/local/xbin/su", "/data/local/bin/su", "/su/bin/su"};

    /** A test-keys build or an su binary counts as rooted. */
    public static boolean isRooted() {
        // Build.TAGS is checked for null before contains is called on it.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
