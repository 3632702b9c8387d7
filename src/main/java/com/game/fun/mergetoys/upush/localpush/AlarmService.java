/*
 * Unbound service that reschedules the three daily local push alarms each time it is created;
 * binding returns null.
 */
package com.game.fun.mergetoys.upush.localpush;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.game.fun.mergetoys.upush.localpush.receiver.AlarmPushReceiver;

public class AlarmService extends Service {
    private AlarmPushReceiver alarmPushReceiver = null;
    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("AlarmPushManager","启动服务");
        // Each schedule call cancels that type's alarm before setting it, so repeated service
        // creation replaces the alarms rather than stacking them.
        AlarmScheduler.schedule(this, LocalPushConstants.coinsType);
        AlarmScheduler.schedule(this, LocalPushConstants.dollarsType);
        AlarmScheduler.schedule(this, LocalPushConstants.diamondsType);
    }
    @Override
    public void onDestroy() {
        Log.e("AlarmPushManager","服务结束");
        super.onDestroy();
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
