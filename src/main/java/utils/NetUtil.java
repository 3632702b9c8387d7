/*
 * Checks for a connected network and builds store-page intents; getInstallIntent reuses
 * getGooglePlayIntent and only adds a flag.
 */
package utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

public class NetUtil {
    private static final String PLAY_STORE = "com.android.vending";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that is present but not connected counts as unavailable.
        return info != null && info.isConnected();
    }

    /** The package's store page: in the Play Store app when it is installed, else on the web. */
    public static Intent getGooglePlayIntent(Context context, String pkg) {
        try {
            // Only probes whether the Play Store package is installed; the NameNotFoundException
            // it throws selects the web fallback.
            context.getPackageManager().getPackageInfo(PLAY_STORE, 0);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
            // Pinning the package sends the market: link to the Play Store app and not to another
            // app that handles market links.
            intent.setPackage(PLAY_STORE);
            return intent;
        } catch (PackageManager.NameNotFoundException e) {
            // Without the store app, the web address opens in a browser.
            return new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg));
        }
    }

    /** The store page to install the package; newTask adds FLAG_ACTIVITY_NEW_TASK. */
    public static Intent getInstallIntent(Context context, String pkg, boolean newTask) {
        Intent intent = getGooglePlayIntent(context, pkg);
        if (newTask) {
            // Needed when the caller starts the intent from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
