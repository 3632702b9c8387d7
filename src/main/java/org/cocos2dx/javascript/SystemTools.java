package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;

import com.game.fun.mergetoys.App;
import com.game.fun.mergetoys.R;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import utils.ToastUtil;

public class SystemTools {
    /** Android gives apps no IMSI, so nothing sets this. */
    public static String imis;

    /**
     * Opens a mail to the address with the subject, the text and the facts support needs; without a
     * mail app it shows a toast.
     */
    public static void sendFeedback(Activity activity, String email, int subjectRes, String text, String inviteCode, String gid) {
        // ACTION_SENDTO with a mailto URI limits the choice to mail apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(subjectRes));
        // Version, device and codes follow the user's text after a blank line.
        intent.putExtra(Intent.EXTRA_TEXT, text + "\n\n"
                + "Version: " + App.VERSION_NAME + " (" + App.VERSION_CODE + ")\n"
                + "Device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + "\n"
                + "Invite code: " + inviteCode + "\n"
                + "GID: " + gid);
        // Null means no app takes the intent; startActivity would then throw
        // ActivityNotFoundException.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            ToastUtil.show(activity, activity.getString(R.string.no_email_app));
        }
    }

    public static class ImageUtil {
        /** The bitmap as Base64 PNG. */
        public static String convert(Bitmap bitmap) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // PNG is lossless; the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // NO_WRAP gives one line with no newlines.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        }

        public static Bitmap convert(String base64) {
            // DEFAULT also accepts text with line breaks; malformed Base64 throws
            // IllegalArgumentException.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            // Null when the bytes are not a decodable image.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }

        /** Writes the bitmap as PNG; true when written. */
        public static boolean saveBitmapToFile(Bitmap bitmap, String path) {
            // Overwrites any file at path; the stream closes even when compress fails.
            try (FileOutputStream out = new FileOutputStream(path)) {
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                return false;
            }
        }
    }
}
