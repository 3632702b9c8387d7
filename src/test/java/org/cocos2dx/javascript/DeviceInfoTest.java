/*
 * Checks AppActivity's static device, storage, analytics, link and network helpers against
 * Robolectric shadows. Each test first shapes device state: net replaces the active network info,
 * and install registers a fake activity with an intent filter. It then calls the helpers and
 * compares their results. events and next read results back from the log and from the
 * started-activity queue. System properties and GameConfig are process-wide, so a test that
 * changes them has to undo the change itself.
 */
package org.cocos2dx.javascript;

import android.content.*;
import android.content.pm.*;
import android.net.*;
import android.provider.Settings;

import com.appsflyer.*;
import com.game.fun.mergetoys.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.security.MessageDigest;
import java.util.*;

import static android.net.ConnectivityManager.*;
import static org.cocos2dx.javascript.AppActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class DeviceInfoTest extends AppTestBase {
    /**
     * The connected flag, the availability flag and the detailed state all follow on, so one call
     * stands for either a live or a dropped network of the given type.
     */
    private void net(int type, boolean on) {
        NetworkInfo.DetailedState state = on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        shadowOf(activity.getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(state, type, 0, on, on));
    }

    private void install(String pkg, boolean browser) {
        ComponentName main = new ComponentName(pkg, "Main");
        IntentFilter filter = new IntentFilter(browser ? Intent.ACTION_VIEW : Intent.ACTION_MAIN);
        filter.addCategory(browser ? Intent.CATEGORY_DEFAULT : Intent.CATEGORY_LAUNCHER);
        // A browser entry needs the https scheme so view intents for web links resolve to it; a
        // launcher entry uses an empty scheme.
        filter.addDataScheme(browser ? "https" : "");
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        pm.addActivityIfNotPresent(main);
        pm.addIntentFilterForActivity(main, filter);
    }

    private static String events(String tag) {
        StringBuilder out = new StringBuilder();
        // Keeps only messages starting with onEvent or logEvent and puts ";" after each one, so
        // unrelated lines on the same tag do not affect the comparison.
        ShadowLog.getLogsForTag(tag).forEach(l -> out.append(l.msg.matches("(on|log)Event.*") ? l.msg + ";" : ""));
        return out.toString();
    }

    /**
     * Runs the looper for 100 ms so posted launches happen, then prints the package followed by
     * the data URI, or the component class when there is no data. A missing package prints as
     * "null". If nothing was started, the call fails with a NullPointerException.
     */
    private String next() {
        idle(100);
        Intent i = shadowOf(activity).getNextStartedActivity();
        return i.getPackage() + " " + (i.getData() != null ? i.getData() : i.getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "de-rAT")
    public void deviceFactsComeFromTheDevice() throws Exception {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        ShadowBuild.setManufacturer("Xiaomi\u00ae");
        ShadowBuild.setModel("Redmi \u7ea2\u7c73 8");
        ShadowBuild.setTags("release-keys");
        net(TYPE_WIFI, true);
        assertEquals(umid(), umid());
        // The expected manufacturer and model have their non-ASCII characters removed, which
        // leaves a double space in the model. The last three entries each combine several checks:
        // resumed, network available and reconnect needed must all be true, while root, proxy and
        // VPN must all be false under release keys, with no proxy property and no VPN transport.
        assertEquals(Arrays.asList("a1b2c3", "de_AT", "AT", 35, "1.1.7", 11, "Xiaomi", "Redmi  8", "wifi", "", false, "",
                false, true, false), Arrays.asList(aid(), lang(), country(), sdk_int(), ver(), ver_code(), dev_fac(),
                dev_model(), network(), channel(), debug(), imsi(), isUseTestServer(),
                isResume() && isNetworkAvailable() && socketNeedReConnect(), isRoot() || isProxy() || isVPN()));

        // Test keys, a proxy host property and a VPN transport on the active network each switch
        // on one of the three checks.
        ShadowBuild.setTags("test-keys");
        System.setProperty("http.proxyHost", "10.0.0.1");
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        GameConfig.useTestServer = true;
        assertTrue(isRoot() && isProxy() && isVPN() && isUseTestServer());
        // The proxy property is global to the JVM, so it is cleared before the network-type
        // checks.
        System.clearProperty("http.proxyHost");
        net(TYPE_MOBILE, true);
        assertEquals("mobile", network());
        // After a pause with a dropped mobile network, network reports none and resume state,
        // reconnect need and availability are all false.
        controller.pause();
        net(TYPE_MOBILE, false);
        assertEquals("none", network());
        assertFalse(isResume() || socketNeedReConnect() || isNetworkAvailable());

        // The package's signature is replaced with the decoded certificate, so hash must equal the
        // Base64 of that certificate's SHA-1 digest.
        byte[] cert = Base64.getDecoder().decode(Start.CERT);
        PackageInfo own = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        own.signatures = new Signature[]{new Signature(cert)};
        assertEquals(Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA1").digest(cert)), hash());
    }

    @Test
    public void storedValuesReadBackAndDefaultWhenAbsent() {
        // Before anything is written, the caller's defaults come back.
        assertTrue(getBoolean("music", true) && getString("name", "none").equals("none"));
        putBoolean("music", false);
        putString("name", "Toy");
        putFloat("volume", 0.5f);
        putInt("level", 7);
        // The float and int values are read straight from mergetoys_prefs, which pins the file
        // that the put helpers write to.
        SharedPreferences prefs = activity.getSharedPreferences("mergetoys_prefs", 0);
        assertEquals(Arrays.asList(false, "Toy", 0.5f, 7), Arrays.asList(getBoolean("music", true),
                getString("name", ""), prefs.getFloat("volume", 0), prefs.getInt("level", 0)));
    }

    @Test
    public void eventsReachUmengAndFirebase() {
        onEvent("lv");
        onEventParam("shop", "gem");
        onEventTime("play", 42);
        controller.pause().stop().destroy();
        // A relaunch with a push LAUNCHER_TYPE adds a second launch. The expected log shows
        // first_install only once, and the launcher label following the extra, with icon when no
        // extra is given.
        Robolectric.buildActivity(AppActivity.class, new Intent().putExtra(LAUNCHER_TYPE, "push")).setup();
        assertEquals("onEvent launch_country label=US;onEvent first_install;onEvent launcher label=icon;onEvent lv;"
                + "onEvent shop label=gem;onEventValue play {} value=42;onEvent launch_country label=US;"
                + "onEvent launcher label=push;", events("MobclickAgent"));
        // Firebase receives the same events with parameters in braces, but no launch_country, so
        // the two lists differ in length.
        assertEquals("logEvent first_install {};logEvent launcher {param=icon};logEvent lv {};logEvent shop {param=gem};"
                + "logEvent play {value=42};logEvent launcher {param=push};", events("FirebaseAnalytics"));
    }

    @Test
    public void linksStartTheRightIntentsAndToastShows() {
        install("com.browser", true);
        // The view intent carries no package, so any installed browser, such as the one registered
        // above, can take it.
        openWebPage("https://a.b/c");
        assertEquals("null https://a.b/c", next());
        openAppInGooglePlay("com.x");
        assertEquals("null https://play.google.com/store/apps/details?id=com.x", next());
        install("com.other", false);
        // An empty package name counts as not installed.
        assertTrue(isInstallApp("com.other") && !isInstallApp("com.absent") && !isInstallApp(""));
        // The three update calls trace the choice: if pg is installed its launcher opens;
        // otherwise url opens; with no url, the store page for pg opens.
        update("{\"pg\":\"com.other\",\"url\":\"https://x.y\"}");
        assertEquals("com.other Main", next());
        update("{\"pg\":\"com.absent\",\"url\":\"https://x.y\"}");
        assertEquals("null https://x.y", next());
        update("{\"pg\":\"com.absent\"}");
        assertEquals("null https://play.google.com/store/apps/details?id=com.absent", next());
        toast("Saved!");
        idle(100);
        assertEquals("Saved!", ShadowToast.getTextOfLatestToast());
    }

    private void connectivityChange(boolean on) {
        net(TYPE_WIFI, on);
        // The broadcast makes the receiver read the network again; GameState.networkConnected must
        // follow each change.
        activity.sendBroadcast(new Intent(CONNECTIVITY_ACTION));
        idle(100);
        assertEquals(on, GameState.networkConnected);
    }

    @Test
    public void networkChangesReachTheScriptOnceTheDirectorIsReady() {
        connectivityChange(false);
        connectivityChange(true);
        // Before directorInitSuccess, changes update the state but send nothing to the script.
        assertTrue(script().isEmpty());
        directorInitSuccess();
        idle(1000);
        connectivityChange(false);
        connectivityChange(true);
        // Once the director is ready, each change sends exactly one networkStatusChanged call
        // carrying the new state.
        assertEquals(Arrays.asList("cc.PlatformOS.networkStatusChanged(false);",
                "cc.PlatformOS.networkStatusChanged(true);"), script());
    }

    @Test
    public void appsFlyerCallbackStoresDeeplinkAttribution() throws Exception {
        StringBuilder calls = new StringBuilder();
        // A dynamic proxy records each listener call as the method name followed by its first
        // argument.
        AppsFlyerLib.getInstance().init("KEY", (AppsFlyerConversionListener) Proxy.newProxyInstance(getClass()
                .getClassLoader(), new Class<?>[]{AppsFlyerConversionListener.class},
                (p, m, a) -> calls.append(m.getName() + a[0])), activity);
        // The first declared constructor of AppsFlyerLib$3 is opened and called with the library
        // instance, a sorted map and a weak reference to the activity.
        Constructor<?> k = Class.forName("com.appsflyer.AppsFlyerLib$3").getDeclaredConstructors()[0];
        k.setAccessible(true);
        q_2.e_2 callback = (q_2.e_2) k.newInstance(AppsFlyerLib.getInstance(), new TreeMap<>(Map.of("c", "old")),
                new WeakReference<>(activity));
        SharedPreferences af = activity.getSharedPreferences("appsflyer-data", 0);
        callback.ˋ(" timeout;");
        // After the string call, the stored deeplinkAttribution still holds the map given to the
        // constructor. After the map call, it holds the new map, and the proxy must have recorded
        // one failure and then one app-open attribution.
        assertEquals("{\"c\":\"old\"}", af.getString("deeplinkAttribution", null));
        callback.ॱ(Map.of("c", "new", "d", "1"));
        assertEquals("{\"c\":\"new\",\"d\":\"1\"}", af.getString("deeplinkAttribution", null));
        assertEquals("onAttributionFailure timeout;onAppOpenAttribution{c=new, d=1}", calls.toString());
    }
}
