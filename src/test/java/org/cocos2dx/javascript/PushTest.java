/*
 * Tests notifications from two sources: remote messages handed to a freshly created
 * MyFirebaseMessagingService, and daily alarms scheduled by AlarmService. Notifications are looked
 * up by the hash code of their type, and the expected count shows that a second message of the
 * same type replaces the first. tap sends a notification's content intent, checks the click event
 * and the launch intent, then launches AppActivity with that intent to see the launcher event.
 * Results are read from the shadow notification manager and the MobclickAgent and
 * FirebaseAnalytics logs.
 */
package org.cocos2dx.javascript;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.game.fun.mergetoys.upush.MyFirebaseMessagingService;
import com.game.fun.mergetoys.upush.localpush.AlarmService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notes =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    /**
     * Each call builds and creates a new service instance, so nothing is carried in the service
     * from one message to the next.
     */
    private static void push(String type, String title, String content) {
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(
                new RemoteMessage.Builder("app@fcm").addData("type", type)
                        .addData("title", title).addData("content", content).build());
    }

    private static String title(Notification n) {
        // Joins title and text with "|" so one string comparison checks both.
        return n.extras.getString(Notification.EXTRA_TITLE) + "|" + n.extras.getString(Notification.EXTRA_TEXT);
    }

    private static List<String> umeng() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) out.add(item.msg);
        return out;
    }

    /** Taps a notification: the game opens with LAUNCHER_TYPE, and that launch logs it. */
    private void tap(Notification n, String type) throws Exception {
        // Clearing the log first means the contains checks see only events caused by this tap.
        ShadowLog.clear();
        n.contentIntent.send();
        idle(100);
        assertTrue(umeng().contains("onEvent push_click label=" + type));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(type, started.getStringExtra(AppActivity.LAUNCHER_TYPE));
        Robolectric.buildActivity(AppActivity.class, started).setup();
        assertTrue(umeng().contains("onEvent launcher label=" + type));
    }

    @Test
    public void remoteMessageShowsOneNotificationPerTypeInTheDeviceLanguage() {
        Locale.setDefault(Locale.FRANCE);
        ShadowLog.clear();
        // With a French locale, the title has an fr entry and uses it, while the content has none
        // and falls back to en.
        push("WAKE", "{\"en\":\"Hi\",\"fr\":\"Salut\"}", "{\"de\":\"Komm\",\"en\":\"Come back, now\"}");
        assertEquals("Salut|Come back, now", title(notes.getNotification("WAKE".hashCode())));
        // This title has neither fr nor en, and the expected text shows that its one given entry
        // is used.
        push("WAKE", "{\"de\":\"Hallo\"}", "{\"en\":\"Again\"}");
        push("CANCEL", "{\"en\":\"x\"}", "{\"en\":\"y\"}");
        // The second WAKE replaced the first and CANCEL posted nothing, yet all three messages are
        // logged as received.
        assertEquals(1, notes.size());
        assertEquals("Hallo|Again", title(notes.getNotification("WAKE".hashCode())));
        assertEquals(2, umeng().stream().filter("onEvent push_receive label=WAKE"::equals).count());
        assertTrue(umeng().contains("onEvent push_receive label=CANCEL"));
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(l -> l.msg.equals("logEvent push_receive {param=CANCEL}")));

        // Cancelling by type removes that type's notification.
        AppActivity.cancelPushNotification("WAKE");
        assertEquals(0, notes.size());
    }

    @Test
    public void tapOpensTheGameWithTheTypeAndDismissIsReported() throws Exception {
        push("LUCKY_SPIN", "{\"en\":\"Spin\"}", "{\"en\":\"Free spin\"}");
        Notification n = notes.getNotification("LUCKY_SPIN".hashCode());
        tap(n, "LUCKY_SPIN");
        ShadowLog.clear();
        n.deleteIntent.send();
        idle(100);
        // Dismissing reports push_dismiss; the label is not checked.
        assertTrue(umeng().stream().anyMatch(s -> s.startsWith("onEvent push_dismiss label=")));
    }

    @Test
    public void startSetsThreeDailyAlarmsWhoseBroadcastPostsAReminder() throws Exception {
        // The activity's launch must already have started AlarmService; creating the service with
        // that intent schedules the alarms.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AlarmService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(AlarmService.class, service).create();
        List<ScheduledAlarm> alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        List<String> got = new ArrayList<>();
        long now = System.currentTimeMillis();
        ScheduledAlarm coins = null;
        for (ScheduledAlarm a : alarms) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(a.getTriggerAtMs());
            String type = shadowOf(a.operation).getSavedIntent().getStringExtra("type");
            got.add(type + "@" + c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE));
            c.add(Calendar.DATE, -1);
            // Each alarm must be the next occurrence of its time of day: no earlier than now,
            // allowing 1 s of slack, and in the past when moved back one day. At 13:00, for
            // example, the 12:10 alarm must fire tomorrow.
            assertTrue(a.getTriggerAtMs() > now - 1000 && c.getTimeInMillis() < now);
            assertEquals(AlarmManager.INTERVAL_DAY, a.getIntervalMs());
            if ("coins".equals(type)) coins = a;
        }
        got.sort(null);
        // The list is sorted because scheduling order is not checked. Minutes print without
        // padding, so 17:00 appears as 17:0.
        assertEquals("[coins@17:0, diamonds@12:10, dollars@12:40]", got.toString());

        // Firing the coins alarm posts its reminder, which must then open the game the way a push
        // does.
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).fireAlarm(coins);
        idle(100);
        Notification n = notes.getNotification("coins".hashCode());
        assertEquals("Time to redeem!|Your coins are waiting. Come back and redeem your rewards.", title(n));
        tap(n, "coins");
    }

    @Test
    public void firebaseTokenIsNonEmptyAndStable() {
        // The token must be non-empty and the same on a second call.
        String token = AppActivity.getFirebaseToken();
        assertFalse(token.isEmpty());
        assertEquals(token, AppActivity.getFirebaseToken());
    }
}
