/*
 * Schedules a daily repeating wake-up broadcast for a local push type (coins, diamonds or
 * dollars). Each type has its own request code, so each owns a distinct PendingIntent. Scheduling
 * first cancels that type's alarm, then sets an inexact daily repeat starting at the type's next
 * clock time. The broadcast carries alarmAction and the type as the "type" extra.
 */
package com.game.fun.mergetoys.upush.localpush;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;

public class AlarmScheduler {
    public static void schedule(Context context, String type) {
        Log.e("AlarmPushManager","闹钟" + System.currentTimeMillis());
        Intent playIntent = new Intent();
        playIntent.setAction(LocalPushConstants.alarmAction);
        playIntent.putExtra("type", type);
        PendingIntent sender = PendingIntent.getBroadcast(context, requestCode(type),
                playIntent, 0);
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        if (am == null) {
            return;
        }
        // The cancel relies on matching the same action and request code as the sender built
        // above.
        cancelAlarm(context, type);
        // RTC_WAKEUP wakes the device at wall-clock time. Because the repeat is inexact, the
        // system may shift each daily delivery to batch it with other alarms.
        am.setInexactRepeating(AlarmManager.RTC_WAKEUP, triggerTime(type), AlarmManager.INTERVAL_DAY, sender);
        Log.e("AlarmPushManager","闹钟" + System.currentTimeMillis());
    }

    /**
     * Returns today's target time if it is still ahead, otherwise the same time tomorrow. At 13:00
     * a 12:10 target gives tomorrow 12:10, while at 09:00 it gives today 12:10. Milliseconds are
     * kept from the current time.
     */
    private static long nextTriggerTime(int targetHours, int targetMinutes) {
        Calendar now = Calendar.getInstance();
        Calendar triggerDay = (Calendar) now.clone();
        triggerDay.set(Calendar.HOUR_OF_DAY, targetHours);
        triggerDay.set(Calendar.MINUTE, targetMinutes);
        triggerDay.set(Calendar.SECOND, 0);
        if (triggerDay.before(now)) {
            triggerDay.add(Calendar.DATE, 1);
        }
        return triggerDay.getTimeInMillis();
    }

    /**
     * Types other than the three known ones all share request code 0.
     */
    private static int requestCode(String type) {
        if (type.equals(LocalPushConstants.coinsType)) {
            return 10023;
        } else if (type.equals(LocalPushConstants.diamondsType)) {
            return 10024;
        } else if (type.equals(LocalPushConstants.dollarsType)) {
            return 10025;
        }
        return 0;
    }

    /**
     * Fixed targets are coins at 17:00, diamonds at 12:10 and dollars at 12:40. An unknown type
     * keeps the current time, so its first alarm is due at once.
     */
    private static long triggerTime(String type) {
        long trigger = System.currentTimeMillis();
        if (type.equals(LocalPushConstants.coinsType)) {
            trigger = nextTriggerTime(17, 0);
            Log.e("AlarmPushManager","闹钟1 兑换提醒 时间 - " + trigger);
        } else if (type.equals(LocalPushConstants.diamondsType)) {
            trigger = nextTriggerTime(12, 10);
            Log.e("AlarmPushManager","闹钟2 邀请得钻石提醒 时间- " + trigger);
        } else if (type.equals(LocalPushConstants.dollarsType)) {
            trigger = nextTriggerTime(12, 40);
            Log.e("AlarmPushManager","闹钟3 成就提醒 美元 时间- " + trigger);
        }
        return trigger;
    }

    private static void cancelAlarm(Context context, String action) {
        // This intent has no type extra, but PendingIntent matching ignores extras, so action plus
        // request code is enough to find the scheduled alarm.
        Intent i = new Intent();
        i.setAction(LocalPushConstants.alarmAction);
        PendingIntent op = PendingIntent.getBroadcast(context, requestCode(action), i, 0);
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        if (am == null) {
            return;
        }
        am.cancel(op);
    }
}
