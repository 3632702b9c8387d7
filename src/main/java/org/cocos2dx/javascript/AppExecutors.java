package org.cocos2dx.javascript;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class AppExecutors {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Runs each task later on the main looper. */
    public Executor mainThread() {
        // Handler.post queues the task; it never runs inline, even on the main thread.
        return mainHandler::post;
    }
}
