/*
 * Thin wrappers over one private SharedPreferences file, plus checks for a proxy, a VPN and the
 * active network type, and an ASCII filter. Every put uses apply, so the new value is visible to
 * the next get in this process at once while the disk write happens asynchronously.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.game.fun.mergetoys.App;

/**
 * Stored values (one preferences file for all of them) and network facts.
 */
public class CommonUtil {
    public static final String PREFS_NAME = "mergetoys_prefs";

    /**
     * Each helper opens the file by name; MODE_PRIVATE keeps it readable only by this app.
     */
    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putFloat(Context context, String key, float value) {
        prefs(context).edit().putFloat(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putStringValue(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** True when the system has an HTTP proxy set. */
    public static boolean isProxy() {
        // Only reads the Java system property, so a null or empty http.proxyHost counts as no
        // proxy.
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }

    /** True when the active network runs through a VPN. */
    public static boolean isVPN() {
        // Uses App's application context rather than a caller's, so App.appContext must be set
        // before this is called.
        ConnectivityManager cm = (ConnectivityManager) App.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // getActiveNetwork exists from API 23 (M); older devices fall back to the NetworkInfo
        // type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
            return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_VPN;
    }

    /** "wifi", "mobile" or "none". */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not connected also reports "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected type other than Wi-Fi, such as ethernet, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /** Drops every character outside ASCII. */
    public static String removeNotAnsii(String text) {
        // Null gives "", so callers never get null back; "Café" becomes "Caf".
        return text == null ? "" : text.replaceAll("[^\\x00-\\x7F]", "");
    }
}
