/*
 * Turns incoming Firebase data messages into local notifications. The data map is converted to
 * text and parsed by Gson into CustomPushData, and a receive event is reported with its type.
 * Unless the type is CANCEL, a notification is built whose title and body are chosen for the
 * device locale. Tap and dismiss fire broadcasts to FireBaseNotifBroadcast with ACTION 10 or 11
 * plus the type. The notification id is the type's hash, so a newer message of the same type
 * replaces the older notification.
 */
package com.game.fun.mergetoys.upush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.ads.EventNames;
import app.support.EventReporter;

import com.game.fun.mergetoys.App;
import com.game.fun.mergetoys.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        MobclickAgent.onResume(App.instance);
        super.onMessageReceived(message);
        // Any exception from parsing, reporting or showing is swallowed, so the Umeng onPause call
        // below is still reached.
        try {
            CustomPushData data = App.gson.fromJson(message.getData().toString(), CustomPushData.class);
            EventReporter.reportEventLabel(App.instance, EventNames.pushReceiverEvent, data.getType());
            // A CANCEL message is only reported; nothing is shown, and notifications already on
            // screen are left as they are.
            if (!TextUtils.equals("CANCEL", data.getType())) {
                showNotification(data);
            }
        } catch (Exception ignored) {
        }
        MobclickAgent.onPause(App.instance);
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }


    private void showNotification(CustomPushData data){
        //获取消息管理器
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        int notifyId = notificationId(data);
        // The package name doubles as the channel id, and the same id is used when the channel is
        // created below on Android O and later.
        String notifyChanelId = getPackageName();
        //确认点击通知跳转页或其他
        NotificationCompat.Builder compat = new NotificationCompat.Builder(this, notifyChanelId)// 设置标题
                .setContentTitle(localizeText(data.getTitle()))
                // 设置文本
                .setContentText(localizeText(data.getContent()))
                // 设置点击通知条时的跳转意图
                .setContentIntent(createContentIntent(this, data.getType()))
                // 设置通知被移除时的意图
                .setDeleteIntent(createDismissIntent(this, data.getType()))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                // 设置通知时间
                .setWhen(System.currentTimeMillis());
        // From Lollipop on, the launcher image becomes the large icon and a separate small icon is
        // tinted with the primary colour; older versions use the launcher icon as the small icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            compat.setLargeIcon(((BitmapDrawable) ContextCompat.getDrawable(this, R.mipmap.ic_launcher)).getBitmap())
                    .setColor(ContextCompat.getColor(this, R.color.colorPrimary))
                    .setSmallIcon(R.drawable.notify_small);
        } else {
            compat.setSmallIcon(R.mipmap.ic_launcher);
        }
        // 7点以后才使用默认声音
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);//小时
        // HOUR_OF_DAY runs 0–23, so DEFAULT_SOUND is passed from 07:00 through 23:59 local time.
        if (hour >= 7) {
            // 调用系统默认的声音
            compat.setDefaults(Notification.DEFAULT_SOUND);
        }
        // Creating a channel whose id already exists does not add a second channel, so calling
        // this on every message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            NotificationChannel mChannel = new NotificationChannel(notifyChanelId, name, NotificationManager.IMPORTANCE_DEFAULT);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
        }
        Notification notification = compat.build();
        if (notificationManager != null) {
            // Any notification already posted under the same id is cancelled first, so the new one
            // takes its place rather than merely updating it.
            notificationManager.cancel(notifyId);
            notificationManager.notify(notifyId, notification);
        }
    }

    /**
     * Ids collide by design: for example, two messages of type "WAKE" produce the same hash and
     * therefore share one notification slot.
     */
    public static int notificationId(CustomPushData data) {
        //同折叠标签只显示1条
        return data.getType().hashCode();
    }

    private PendingIntent createContentIntent(Context context, String type) {
        Intent intent = new Intent();
        intent.setClass(context, FireBaseNotifBroadcast.class);
        intent.putExtra("ACTION", 10);
        if (type != null) {
            intent.putExtra("TYPE", type);
        }
        // Both click and dismiss intents target the same component and have no action, so extras
        // alone would not tell them apart. The time-based request code keeps each PendingIntent
        // distinct, and FLAG_CANCEL_CURRENT drops any older one that does match.
        return PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private PendingIntent createDismissIntent(Context context, String type) {
        Intent intent = new Intent();
        intent.setClass(context, FireBaseNotifBroadcast.class);
        intent.putExtra("ACTION", 11);
        if (type != null) {
            intent.putExtra("TYPE", type);
        }
        // The +1 keeps the dismiss request code different from the click one when both are created
        // in the same millisecond.
        return PendingIntent.getBroadcast(context, (int) (System.currentTimeMillis() + 1), intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }
    /**
     * 本地化文本，根据系统区域匹配显示相应文本
     *
     * @param text 文本
     * @return 文本
     */
    private String localizeText(Map<String, String> text) {
        // A missing or empty translation map yields null, which leaves the title or text unset.
        if (text == null) {
            return null;
        }

        if (text.isEmpty()) {
            return null;
        }

        Locale locale = Locale.getDefault();
        // Lookup order runs from the full lowercased locale, such as "zh_CN" becoming "zh_cn", to
        // the bare language "zh", then to "en", and finally to any value present.
        String languageTag = locale.toString().toLowerCase();
        String language = locale.getLanguage();

        String defaultString = null;

        if (text.containsKey(languageTag)) {
            defaultString = text.get(languageTag);
        } else if (text.containsKey(language)) {
            defaultString = text.get(language);
        } else if (text.containsKey("en")) {
            defaultString = text.get("en");
        } else {
            // With no match the loop keeps the value of the last entry iterated, so which one wins
            // depends on the map's iteration order.
            for (Map.Entry<String, String> entry : text.entrySet()) {
                defaultString = entry.getValue();
            }
        }

        return defaultString;
    }
}
