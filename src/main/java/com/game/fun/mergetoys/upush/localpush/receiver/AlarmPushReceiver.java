/*
 * Turns an alarm broadcast into a local reminder notification. The intent's action and "type"
 * extra pick one of three title and text pairs, the channel is created on Android O and later, and
 * tap and dismiss each get a broadcast PendingIntent built by pushIntent. A foreign action, a
 * missing type or an unknown type posts nothing.
 */
package com.game.fun.mergetoys.upush.localpush.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.game.fun.mergetoys.R;
import com.game.fun.mergetoys.upush.FireBaseNotifBroadcast;
import com.game.fun.mergetoys.upush.localpush.LocalPushConstants;

/**
 * Posts the daily local reminder of the alarm's type, like a remote push: same channel, tap and
 * dismiss through FireBaseNotifBroadcast, id type.hashCode().
 */
public class AlarmPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra("type");
        // Both the action and the type extra must match before any work is done.
        if (!LocalPushConstants.alarmAction.equals(intent.getAction()) || type == null) {
            return;
        }
        int title;
        int text;
        if (type.equals(LocalPushConstants.coinsType)) {
            title = R.string.local_push_coins_title;
            text = R.string.local_push_coins_text;
        } else if (type.equals(LocalPushConstants.diamondsType)) {
            title = R.string.local_push_diamonds_title;
            text = R.string.local_push_diamonds_text;
        } else if (type.equals(LocalPushConstants.dollarsType)) {
            title = R.string.local_push_dollars_title;
            text = R.string.local_push_dollars_text;
        } else {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // The package name serves as channel id; calling createNotificationChannel again with the
        // same id does not add a second channel.
        String channelId = context.getPackageName();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channelId,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // With the type's hash as id, a later alarm of the same type replaces its notification
        // instead of stacking; the tap intent carries action 10, the dismiss intent 11, and
        // auto-cancel removes the notification on tap.
        manager.notify(type.hashCode(), new NotificationCompat.Builder(context, channelId)
                .setContentTitle(context.getString(title))
                .setContentText(context.getString(text))
                .setContentIntent(pushIntent(context, type, 10))
                .setDeleteIntent(pushIntent(context, type, 11))
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.notify_small)
                .build());
    }

    private static PendingIntent pushIntent(Context context, String type, int action) {
        Intent intent = new Intent(context, FireBaseNotifBroadcast.class);
        intent.putExtra("ACTION", action);
        intent.putExtra("TYPE", type);
        // One request code per type and action keeps the tap and dismiss intents apart.
        return PendingIntent.getBroadcast(context, type.hashCode() + action, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }
}
