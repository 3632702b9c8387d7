/*
 * Receives the broadcasts attached to push notifications. ACTION 10 (tap) reports a click event
 * and opens AppActivity. ACTION 11 (swipe away) reports a dismiss event. Any other value,
 * including a missing extra (-1), is ignored. The TYPE extra, "unknown" when absent, serves as the
 * event label and as the launch extra. Each receipt is wrapped in Umeng onResume/onPause calls so
 * the events are recorded in a session.
 */
package com.game.fun.mergetoys.upush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.ads.EventNames;
import app.support.EventReporter;
import support.Logger;

import com.game.fun.mergetoys.App;
import com.umeng.analytics.MobclickAgent;

import org.cocos2dx.javascript.AppActivity;

public class FireBaseNotifBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MobclickAgent.onResume(App.instance);
        String pushType = "unknown";
        if(intent.hasExtra("TYPE")) {
            pushType = intent.getStringExtra("TYPE");
        }
        switch (intent.getIntExtra("ACTION", -1)) {
            case 10:
                EventReporter.reportEventLabel(App.instance, EventNames.pushClickEvent, pushType);
                Logger.d("click notification");
                openLauncherActivity(context, pushType);
                break;
            case 11:
                Logger.d("dismiss notification:" + pushType);
                EventReporter.reportEventLabel(App.instance, EventNames.pushDismissEvent, pushType);
                break;
            default:
                break;
        }
        MobclickAgent.onPause(App.instance);
    }

    private void openLauncherActivity(Context context, String pushType) {
        Intent intent = new Intent(context, AppActivity.class);
        // A null or empty type is left out of the launch intent rather than sent as an empty
        // extra.
        if (!TextUtils.isEmpty(pushType)) {
            intent.putExtra(AppActivity.LAUNCHER_TYPE, pushType);
        }
        // NEW_TASK is required because a receiver context is not an activity. CLEAR_TOP reuses an
        // existing AppActivity and removes anything stacked above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }
}
