// Stand-in for Dexter (com.karumi.dexter), the runtime-permission helper: no dialog is shown; the
// permission is granted or denied from the context's current permission state, and the listener is
// called back on the main looper. Dexter is its own builder here.
package com.karumi.dexter;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.PermissionListener;

public class Dexter {

    private final Activity activity;
    private String permission;
    private PermissionListener listener;

    private Dexter(Activity activity) {
        this.activity = activity;
    }

    public static Dexter withActivity(Activity activity) {
        return new Dexter(activity);
    }

    public Dexter withPermission(String permission) {
        this.permission = permission;
        return this;
    }

    public Dexter withListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public void check() {
        // No dialog: an ungranted permission is denied at once, where Dexter would ask.
        boolean granted = activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (granted) {
                listener.onPermissionGranted(new PermissionGrantedResponse());
            } else {
                listener.onPermissionDenied(new PermissionDeniedResponse());
            }
        });
    }
}
