/*
 * A single process-wide instance that the activity calls at each lifecycle step. It holds the
 * activity and the GL view from init or setGLSurfaceView until onDestroy; every other callback is
 * empty.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

/**
 * Hook for SDKs that need the activity's lifecycle. The app registers none, so it keeps the
 * activity and the GL view and has nothing to forward.
 */
public class SDKWrapper {
    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static final SDKWrapper instance = new SDKWrapper();
    private Activity activity;
    private GLSurfaceView view;

    public static SDKWrapper getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    /**
     * Also replaces any activity set earlier by init.
     */
    public void setGLSurfaceView(GLSurfaceView view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    /**
     * Clears both references, so the static instance stops holding the destroyed activity and its
     * view.
     */
    public void onDestroy() {
        activity = null;
        view = null;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onRestart() {
    }

    public void onStop() {
    }

    public void onBackPressed() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStart() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
