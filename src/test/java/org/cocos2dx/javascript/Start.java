/*
 * Runs the app under Robolectric as a scripted session: it prepares the device, builds and fully
 * starts AppActivity, then reads standard input one line at a time until end of input or quit.
 * Each line is either a host action (lifecycle, waiting, screenshot, user or service events) or a
 * reflective call on a public static AppActivity method. After each line, report() runs once, the
 * main looper is idled for the line's time, and report() runs again. report() compares what the
 * device has shown with what it saw before, so it prints only what is new. It also feeds started
 * activities, results and services back into the running app.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.Toast;

import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.login.LoginManager;
import com.game.fun.mergetoys.upush.MyFirebaseMessagingService;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Base64;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as Android starts it (App, then AppActivity created, started, resumed and visible), with the
 * engine's script side played from standard input: each line is `methodName arg...` (a public static
 * method of AppActivity, the last String parameter taking the rest of the line) or a host line:
 * pause, resume, wait <ms>, screenshot <file.png>, quit, and the user's and the services' part: answer,
 * push, alarm, tap, dismiss, network. The device holds the app signed, an Android ID, a mail app and a
 * browser, and after each line it prints what it showed: activities opened, toasts, notifications and dialogs.
 * Run through JUnitCore by `mvn exec:java`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /** The certificate the app is signed with on the device. */
    static final String CERT = "MIHUMIGHAhQHsw+8w0eLx/UuY7zA0IdXlGsjlTAFBgMrZXAwDDEKMAgGA1UEAwwBdDAgFw0yNjEyMTIxOTM1NDNaGA8yMDU0MDQyODE5MzU0M1owDDEKMAgGA1UEAwwBdDAqMAUGAytlcAMhAHn74IuM2cdeJaE7xzVg9yCNAdViPCgplt/gaxAbJENJMAUGAytlcANBAEIhMIo2klIie0ucaSb4A9yFkvWkHzDY6Bh1ZqNZjKfpXbqtft6P7eHvYcQunyg5YpicGvD2hd9h3FvsQnluBgM=";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built and set up once in run(), and used by every later command, so none of them may run
     * before setup.
     */
    private ActivityController<AppActivity> controller;
    /** The screen the app started last for a result, until the user answers it. */
    private ShadowActivity.IntentForResult awaiting;
    /**
     * How many entries of the shown-toast list are already printed; report() prints from this
     * index to the list's end.
     */
    private int toastsSeen;
    /**
     * Keyed by identity to each dialog's showing state at the last report, so report() can tell
     * new, reopened and closed dialogs apart.
     */
    private final Map<Dialog, Boolean> dialogs = new IdentityHashMap<>();
    /**
     * Active notifications by id as of the last report; report() replaces this map each time.
     */
    private Map<Integer, Notification> notifications = new HashMap<>();

    @Test
    public void run() throws Exception {
        // The signature, Android ID and resolvable apps are set before the activity is built, so
        // start-up code already sees them.
        installDevice();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        // Prints what start-up itself opened or showed before any input is read.
        report();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            // A limit of 2 splits off only the command: "wait 500" gives ["wait", "500"], and
            // "push {\"a\": 1}" keeps the JSON whole as rest.
            String[] words = line.trim().split("\\s+", 2);
            String rest = words.length > 1 ? words[1] : "";
            // Main-looper time run after each line; only wait changes it.
            long runMs = 1000;
            switch (words[0]) {
                case "":
                    continue;
                case "quit":
                    return;
                case "pause":
                    controller.pause();
                    break;
                case "resume":
                    controller.resume();
                    break;
                case "wait":
                    // A non-numeric argument throws NumberFormatException and ends the run; after
                    // the real sleep, the looper is also idled this many milliseconds below.
                    runMs = Long.parseLong(rest);
                    Thread.sleep(runMs); // the app's own threads get the time too
                    break;
                case "screenshot":
                    View root = controller.get().getWindow().getDecorView();
                    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                    root.draw(new Canvas(bitmap));
                    try (FileOutputStream out = new FileOutputStream(rest)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                    System.out.println("saved " + rest);
                    break;
                case "answer":
                    answer(rest.split("\\s+", 4));
                    break;
                case "push":
                    push(new JSONObject(rest));
                    break;
                case "alarm":
                    alarm(rest);
                    break;
                case "tap":
                case "dismiss":
                    touch(words[0], rest);
                    break;
                case "network":
                    // Any word other than "on" turns the network off; with no word the case falls
                    // through to default and calls AppActivity's own network method.
                    if (!rest.isEmpty()) {
                        network(rest.equals("on"));
                        break;
                    } // with no word, the bridge's network()
                default:
                    call(words[0], rest);
            }
            // The first report shows what the line did at once, and the second shows what the
            // posted and delayed main-looper work did in the idled time.
            report();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(runMs));
            report();
        }
    }

    /** The app signed, the device's Android ID, a mail app and a browser. */
    private void installDevice() {
        ShadowPackageManager device = shadowOf(app.getPackageManager());
        PackageInfo own = device.getInternalMutablePackageInfo(app.getPackageName());
        // Replaces the package's signatures with the single certificate decoded from CERT.
        own.signatures = new Signature[]{new Signature(Base64.getDecoder().decode(CERT))};
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4086");
        // The mail app answers ACTION_SENDTO for mailto: and the browser answers ACTION_VIEW for
        // http and https, so implicit intents of those kinds resolve to an app.
        installApp(device, "com.example.mail", Intent.ACTION_SENDTO, "mailto");
        installApp(device, "com.example.browser", Intent.ACTION_VIEW, "http", "https");
    }

    private static void installApp(ShadowPackageManager device, String pkg, String action, String... schemes) {
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(action);
        // Implicit startActivity only matches filters that carry CATEGORY_DEFAULT, so without it
        // neither app would resolve.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String scheme : schemes) {
            filter.addDataScheme(scheme);
        }
        // The activity is registered before the filter so the filter has a component to attach to.
        device.addActivityIfNotPresent(main);
        device.addIntentFilterForActivity(main, filter);
    }

    /** Prints what the device showed since the last report, and runs what the app started. */
    @SuppressWarnings("unchecked")
    private void report() throws Exception {
        Intent started;
        // Drains the queue of started activities, so each one is printed once.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            System.out.println("opened " + describe(started));
            // A launch aimed at AppActivity itself goes to the running instance as a new intent
            // rather than to a second instance.
            if (new ComponentName(app, AppActivity.class).equals(started.getComponent())) {
                controller.newIntent(started); // singleTask: the running game gets the launch
            }
        }
        ShadowActivity.IntentForResult forResult;
        // Only the newest start-for-result is kept, so an earlier unanswered one is replaced.
        while ((forResult = shadowOf(controller.get()).getNextStartedActivityForResult()) != null) {
            awaiting = forResult;
        }
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            // Each started service is built from its component class name, created, and given
            // onStartCommand with flags 0 and start id 1.
            Class<? extends Service> service = (Class<? extends Service>) Class.forName(started.getComponent().getClassName());
            Robolectric.buildService(service, started).create().startCommand(0, 1);
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            // The toast's text is read from the Robolectric shadow's "text" field.
            System.out.println("toast " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text"));
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // put returns the previous state, or null the first time a dialog is seen. A new
            // showing dialog prints "dialog shown" only. A new dialog already dismissed prints
            // both lines. A change from true to false prints only "dialog closed".
            Boolean was = dialogs.put(dialog, dialog.isShowing());
            if (was == null || (!was && dialog.isShowing())) {
                System.out.println("dialog shown");
            }
            if ((was == null || was) && !dialog.isShowing()) {
                System.out.println("dialog closed");
            }
        }
        Map<Integer, Notification> now = new HashMap<>();
        for (StatusBarNotification posted : app.getSystemService(NotificationManager.class).getActiveNotifications()) {
            now.put(posted.getId(), posted.getNotification());
        }
        // Ids present at the last report but absent now have been cancelled.
        for (Integer id : notifications.keySet()) {
            if (!now.containsKey(id)) {
                System.out.println("notification gone " + id);
            }
        }
        for (Map.Entry<Integer, Notification> posted : now.entrySet()) {
            Bundle extras = posted.getValue().extras;
            // Compared by reference, so a new id or a notification reposted under an old id is
            // printed, and an unchanged one is not.
            if (notifications.get(posted.getKey()) != posted.getValue()) {
                System.out.println("notification " + posted.getKey() + " " + extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " | " + extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
        notifications = now;
    }

    /** Action, data, package (or component) and text extras; a chooser's inner intent after it. */
    private static String describe(Intent intent) {
        // The component's class name is shown only when no package is set; with neither, "null" is
        // printed.
        StringBuilder out = new StringBuilder(intent.getAction() + " " + intent.getData() + " "
                + (intent.getPackage() == null && intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getPackage()));
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Sorting the keys keeps the output order stable. Only CharSequence extras are
            // printed, with newlines turned into spaces.
            for (String key : new TreeSet<>(extras.keySet())) {
                if (extras.get(key) instanceof CharSequence) {
                    out.append(' ').append(extras.get(key).toString().replace('\n', ' '));
                }
            }
        }
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        // A chooser is printed as its own line followed by " -> " and its wrapped intent,
        // described the same way.
        return inner == null ? out.toString() : out + " -> " + describe(inner);
    }

    /** The user answers the screen started last for a result: google, facebook, phone or cancel. */
    private void answer(String[] words) {
        // Answers need a screen captured by report(); otherwise nothing is delivered.
        if (awaiting == null) {
            System.out.println("no screen waits for an answer");
            return;
        }
        String action = awaiting.intent.getAction();
        Intent data;
        // The answer is split with a limit of 4, so google and facebook need three words after the
        // kind and phone needs one. Fewer words throw ArrayIndexOutOfBoundsException.
        switch (words[0]) {
            case "google":
                data = GoogleSignIn.answerAccount(words[1], words[2], words[3], null);
                break;
            case "facebook":
                data = LoginManager.answerToken(words[1], words[2], words[3]);
                break;
            case "phone":
                data = AccountKitActivity.answerNumber(words[1]);
                break;
            case "cancel":
                // Cancel builds the cancel result of whichever flow is waiting: Google sign-in or
                // Facebook login by action, and Account Kit otherwise.
                data = GoogleSignIn.ACTION_SIGN_IN.equals(action) ? GoogleSignIn.answerCancel()
                        : LoginManager.ACTION_LOGIN.equals(action) ? LoginManager.answerCancel() : AccountKitActivity.answerCancel();
                break;
            default:
                System.out.println("no such answer: " + words[0]);
                return;
        }
        int result = words[0].equals("cancel") ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
        // Delivers the result to the activity's onActivityResult, matched to the request that
        // started the waiting intent.
        shadowOf(controller.get()).receiveResult(awaiting.intent, result, data);
        // Cleared so that a second answer reports that no screen is waiting.
        awaiting = null;
    }

    /** A remote message with these data entries; a value that is JSON goes as its text. */
    private static void push(JSONObject entries) throws Exception {
        RemoteMessage.Builder message = new RemoteMessage.Builder("app@fcm");
        for (Iterator<String> keys = entries.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Every value is sent as text: {"n": 3, "o": {"a": 1}} gives "3" and "{\"a\":1}".
            message.addData(key, entries.get(key).toString());
        }
        // A fresh service instance gets each message directly, with no delivery through a
        // broadcast.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(message.build());
    }

    /** The daily reminder alarm of this type goes off. */
    private void alarm(String type) {
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // The alarm is matched by the "type" extra of the intent in its PendingIntent, and
            // only the first match fires.
            if (type.equals(shadowOf(alarm.operation).getSavedIntent().getStringExtra("type"))) {
                alarms.fireAlarm(alarm);
                return;
            }
        }
        System.out.println("no alarm: " + type);
    }

    /** The user taps or swipes away the notification of this type. */
    private void touch(String gesture, String type) throws Exception {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Notifications are looked up by id equal to the type's hashCode, so only ones posted
        // under that id are found.
        Notification notification = shadowOf(manager).getNotification(type.hashCode());
        if (notification == null) {
            System.out.println("no notification: " + type);
            return;
        }
        boolean tap = gesture.equals("tap");
        // A swipe always removes the notification, while a tap removes it only when it is
        // auto-cancel, as the system does.
        if (!tap || (notification.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
            manager.cancel(type.hashCode());
        }
        // A tap sends the content intent and a swipe sends the delete intent; a notification
        // without that intent only disappears.
        PendingIntent intent = tap ? notification.contentIntent : notification.deleteIntent;
        if (intent != null) {
            intent.send();
        }
    }

    /** The active network connects or drops, with the connectivity broadcast. */
    private void network(boolean on) {
        NetworkInfo.DetailedState state = on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        // A Wi-Fi network whose available and connected flags both equal on.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, on, on));
        // Registered receivers get the broadcast once the main looper idles after this line.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private static void call(String name, String rest) throws Exception {
        // getMethods also lists inherited public methods. The first static method with the name is
        // used, whatever its parameter count, so overloads cannot be chosen.
        for (Method method : AppActivity.class.getMethods()) {
            if (!method.getName().equals(name) || !Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            // Limiting the split to the parameter count gives the last parameter the rest of the
            // line: for (int, String), "3 hello world" becomes 3 and "hello world".
            String[] words = types.length == 0 ? new String[0] : rest.split("\\s+", types.length);
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                // Missing words become "", which an int or float parameter rejects with
                // NumberFormatException.
                String word = i < words.length ? words[i] : "";
                // Only int, float and boolean are converted, and boolean is true only for "true"
                // in any case. Every other parameter gets the word as a String.
                args[i] = types[i] == int.class ? Integer.parseInt(word)
                        : types[i] == float.class ? Float.parseFloat(word)
                        : types[i] == boolean.class ? Boolean.parseBoolean(word) : word;
            }
            Object result = method.invoke(null, args);
            // Void methods print nothing; any other result is printed even when it is null.
            if (method.getReturnType() != void.class) {
                System.out.println(name + " -> " + result);
            }
            return;
        }
        System.out.println("no such call: " + name);
    }
}
