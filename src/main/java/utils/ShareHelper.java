/*
 * Copies text to the clipboard and sends text or PNG shares. send routes each share to the package
 * mapped to an app id, or to the system chooser. A successful start stores the id as
 * pendingResult, and onResume moves it into lastShareResult and clears it. All of this state is
 * static and shared by every caller.
 */
package utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Copy and share. After a share the next resume makes the last result the target's id; any
 * other resume makes it "".
 */
public class ShareHelper {
    // Target apps by the id the script passes; 0 or an absent app opens the system chooser.
    private static final SparseArray<String> APPS = new SparseArray<>();

    static {
        APPS.put(1, "com.facebook.katana");
        APPS.put(2, "com.facebook.orca");
        APPS.put(3, "com.whatsapp");
        APPS.put(4, "com.twitter.android");
        APPS.put(5, "com.instagram.android");
    }

    /**
     * Set only when startActivity succeeds, and used up by the next onResume.
     */
    private static String pendingResult;
    /**
     * Starts as "", so a read before any resume gives an empty result.
     */
    private static String lastShareResult = "";

    public static void copyText(Context context, String text, String label) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service, the copy is skipped without notice.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
        }
    }

    public static void shareText(Context context, int appId, String json) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // textOf takes the "text" field, or the raw string when it is not JSON.
        intent.putExtra(Intent.EXTRA_TEXT, textOf(json));
        send(context, appId, intent);
    }

    /** The text with the image at path, as a content URI the receiving app may read. */
    public static void shareImage(Context context, int appId, String json, String path) {
        // A null path or a path that is not a file falls back to a text share with the same appId
        // and json.
        if (path == null || !new File(path).isFile()) {
            shareText(context, appId, json);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_TEXT, textOf(json));
        // ShareFileProvider serves this URI only when the file lies under a cache folder.
        intent.putExtra(Intent.EXTRA_STREAM, ShareFileProvider.uriFor(new File(path)));
        // Lets the receiving app read that one URI for this share.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        send(context, appId, intent);
    }

    public static void onResume() {
        // Example: a share to id 3 starts, and the user comes back, so this resume makes the
        // result "3"; a later resume without a share makes it "".
        lastShareResult = pendingResult == null ? "" : pendingResult;
        pendingResult = null;
    }

    public static String getLastShareResult() {
        return lastShareResult;
    }

    private static void send(Context context, int appId, Intent intent) {
        String pkg = APPS.get(appId);
        // Id 0, an unmapped id, or a mapped app that is not installed all fall back to the
        // chooser.
        if (pkg != null && isInstalled(context, pkg)) {
            intent.setPackage(pkg);
        } else {
            // The original intent travels inside the chooser, which has no title.
            intent = Intent.createChooser(intent, null);
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            // Recorded after startActivity, so an ActivityNotFoundException leaves any earlier
            // pending result in place.
            pendingResult = String.valueOf(appId);
        } catch (ActivityNotFoundException e) {
            LogUtil.log("ShareHelper", "no app to share with: " + e.getMessage());
        }
    }

    private static boolean isInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static String textOf(String json) {
        try {
            // A JSON object without "text" gives ""; a string that is not a JSON object is shared
            // as it is.
            return new JSONObject(json).optString("text");
        } catch (JSONException e) {
            return json;
        }
    }
}
