/*
 * Covers the offer wall, subscription, purchase history and netTest bridges. Before each test,
 * reset clears the stub IronSource's record of which user the wall was shown for and the stub
 * billing purchases, since both are static and would leak between tests. Results are read back
 * from that stub field, the latest dialog, the cc.PlatformOS script calls and toasts.
 */
package org.cocos2dx.javascript;

import android.app.Dialog;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.OfferwallListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OfferWallBillingTest extends AppTestBase {

    @Before
    public void reset() {
        IronSource.shownOfferwallUserId = null;
        BillingClient.clearPurchases();
    }

    @Test
    public void offerWallOpensForTheUserBehindTheLoadingDialog() {
        // The user id is sent first, and the wall that opens later must carry it.
        AppActivity.sendUID("u1");
        // With the name "tapjoy", neither a dialog nor a wall appears; only "ironSource" opens
        // one.
        AppActivity.openOffWall("tapjoy");
        idle(1000);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(IronSource.shownOfferwallUserId);

        AppActivity.openOffWall("ironSource");
        // The loading dialog is up at once, before the looper runs, and must close when the wall
        // shows.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        idle(1000);
        assertEquals("u1", IronSource.shownOfferwallUserId);
        assertFalse(loading.isShowing());

        // A later availability signal, with no open waiting, opens nothing.
        IronSource.shownOfferwallUserId = null;
        // Calls the registered listener directly to mimic a late availability signal from the
        // library.
        ReflectionHelpers.<OfferwallListener>getStaticField(IronSource.class, "offerwallListener").onOfferwallAvailable(true);
        idle(1000);
        assertNull(IronSource.shownOfferwallUserId);
    }

    @Test
    public void offerWallLifecycleCallbackGoesWithItsActivity() {
        controller.recreate();
        List<?> callbacks = ReflectionHelpers.getField(activity.getApplication(), "mActivityLifecycleCallbacks");
        // After recreate, exactly one OfferwallController callback stays registered on the
        // application, so the earlier activity's callback was removed.
        assertEquals(1, callbacks.stream().filter(c -> c.getClass().getName().startsWith("loading.OfferwallController")).count());
    }

    @Test
    public void subscriptionAndHistoryFollowTheRecordedPurchase() {
        AppActivity.clickSubscribeBtn("vip");
        idle(1000);
        AppActivity.queryPurchaseHistory();
        idle(1000);
        BillingClient.recordPurchase("vip");
        AppActivity.clickSubscribeBtn("vip");
        idle(1000);
        AppActivity.queryPurchaseHistory();
        idle(1000);
        // Before recordPurchase, subscribe reports false and the history is an empty array; after
        // it, subscribe reports true and the history lists "vip".
        assertEquals(Arrays.asList("cc.PlatformOS.onSubscribeResult(\"vip\", false);",
                "cc.PlatformOS.onPurchaseHistory('[]');",
                "cc.PlatformOS.onSubscribeResult(\"vip\", true);",
                "cc.PlatformOS.onPurchaseHistory('[\"vip\"]');"), script());
    }

    @Test
    public void netTestReportsReachableClosedAndUnresolvedHostsOffTheMainThread() throws Exception {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        int closedPort;
        // Port 0 lets the system pick a free port on loopback. Once the try block closes the
        // socket, that same port refuses connections, which gives the closed case.
        try (ServerSocket server = new ServerSocket(0, 5, loopback)) {
            assertTrue(toastOf("127.0.0.1:" + server.getLocalPort()).contains(" reachable in "));
            closedPort = server.getLocalPort();
        }
        assertTrue(toastOf("127.0.0.1:" + closedPort).contains(" unreachable ("));
        // The .invalid domain never resolves, which gives the unresolved case.
        assertTrue(toastOf("no-such-host.invalid").contains(" unreachable ("));
    }

    /** Runs one netTest: the main thread's part returns before the outcome, which a toast shows later. */
    private static String toastOf(String host) throws InterruptedException {
        // Runs pending tasks before the reset so a toast left over from earlier work cannot show
        // up here.
        idle(0);
        ShadowToast.reset();
        AppActivity.netTest(host);
        // Runs only the posted netTest step; since no toast exists yet, the outcome is not
        // produced on the main thread.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertNull(ShadowToast.getLatestToast());
        // Joins every thread named NetTest, so its result has been posted before the final idle
        // shows the toast.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("NetTest")) {
                thread.join();
            }
        }
        idle(0);
        return ShadowToast.getTextOfLatestToast();
    }
}
