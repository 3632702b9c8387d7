// Stand-in for Instacapture (com.tarek360.instacapture): draws the activity's window (its decor
// view) into a Bitmap; the listener hears started at once, then complete or failed on the main looper.
package com.tarek360.instacapture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.tarek360.instacapture.listener.SimpleScreenCapturingListener;

public final class Instacapture {

    public static final Instacapture INSTANCE = new Instacapture();

    private Instacapture() {
    }

    public void capture(Activity activity, SimpleScreenCapturingListener listener) {
        listener.onCaptureStarted();
        new Handler(Looper.getMainLooper()).post(() -> {
            Bitmap bitmap;
            try {
                View decor = activity.getWindow().getDecorView();
                if (decor.getWidth() <= 0 || decor.getHeight() <= 0) {
                    throw new IllegalStateException("window has no size");
                }
                bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
                decor.draw(new Canvas(bitmap));
            } catch (Exception e) {
                listener.onCaptureFailed(e);
                return;
            }
            listener.onCaptureComplete(bitmap);
        });
    }
}
