// Stand-in for Instacapture's SimpleScreenCapturingListener (com.tarek360.instacapture.listener):
// empty callbacks to override.
package com.tarek360.instacapture.listener;

import android.graphics.Bitmap;

public class SimpleScreenCapturingListener {

    public void onCaptureStarted() {
    }

    public void onCaptureComplete(Bitmap bitmap) {
    }

    public void onCaptureFailed(Throwable e) {
    }
}
