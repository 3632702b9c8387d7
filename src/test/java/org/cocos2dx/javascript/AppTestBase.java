package org.cocos2dx.javascript;

import android.os.Looper;

import com.game.fun.mergetoys.GameState;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does (App, then AppActivity created, started, resumed, visible) for each
 * test, after clearing the static state an earlier test in the same sandbox left behind.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void startApp() {
        // Static state; cleared so script lines and flags from an earlier test do not carry over.
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
        GameState.isDirectorReady = false;
        GameState.isResumed = false;
        // setup runs create, start, resume and visible in that order.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    /** Runs the main looper for the given clock time, as the device would while the script waits. */
    protected static void idle(long ms) {
        // Advances the looper clock only; wall-clock time does not move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The script lines that came back through the bridge so far. */
    protected static List<String> script() {
        // The live list, not a copy, so later calls see new lines.
        return Cocos2dxJavascriptJavaBridge.evaluated;
    }
}
