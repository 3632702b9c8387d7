/*
 * Drives the activity's static banner calls and checks the results by searching the activity's
 * private frame layout for an AdView and by reading the MobclickAgent log. Before each test,
 * fillOn turns the stub ad fill on. Each step calls show or hide, lets the main looper run through
 * idle, then asserts where the banner sits and which events were reported. When no AdView exists
 * anywhere under the frame, banner returns null; that is how a hidden or unfilled banner shows up.
 */
package org.cocos2dx.javascript;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class BannerAdTest extends AppTestBase {

    @Before
    public void fillOn() {
        MobileAds.fill = true;
    }

    /** The AdMob banner in the game's frame layout, or null. */
    private AdView banner() {
        return find(ReflectionHelpers.getField(activity, "mFrameLayout"));
    }

    /**
     * Depth-first search in child order that returns the first AdView it meets, so if there were
     * two banners only the earlier one would be checked.
     */
    private static AdView find(View v) {
        if (v instanceof AdView) return (AdView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                AdView b = find(((ViewGroup) v).getChildAt(i));
                if (b != null) return b;
            }
        }
        return null;
    }

    private void assertBannerAtBottom() {
        AdView b = banner();
        assertTrue(b != null && b.isShown() && b.getHeight() > 0);
        FrameLayout frame = ReflectionHelpers.getField(activity, "mFrameLayout");
        int[] at = new int[2], frameAt = new int[2];
        b.getLocationInWindow(at);
        frame.getLocationInWindow(frameAt);
        // The bottom edges must coincide: frame top plus frame height equals banner top plus
        // banner height. For example, with the frame at y 0, a frame height of 800 and a banner
        // height of 50, the banner's top must be at 750.
        assertEquals(frameAt[1] + frame.getHeight(), at[1] + b.getHeight());
    }

    /**
     * Matches on a prefix because the load-time events end with a measured value that differs from
     * run to run.
     */
    private static boolean logged(String start) {
        return ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(l -> l.msg.startsWith(start));
    }

    @Test
    public void bannerShowsAtTheBottomHidesShowsAgainKeepsOnResumeAndReportsItsLoadTime() {
        AppActivity.showBottomBannerAd();
        idle(1000);
        assertBannerAtBottom();
        assertTrue(logged("onEventValue admob_finish_loadtime "));

        AppActivity.hideBottomBannerAd();
        idle(1000);
        assertNull(banner());

        AppActivity.showBottomBannerAd();
        idle(1000);
        assertBannerAtBottom();

        // Pausing and resuming must leave the banner attached at the bottom, not drop or move it.
        controller.pause().resume();
        idle(1000);
        assertBannerAtBottom();

        // A second show replaces the banner's container instead of adding one.
        FrameLayout frame = ReflectionHelpers.getField(activity, "mFrameLayout");
        int children = frame.getChildCount();
        AppActivity.showBottomBannerAd();
        idle(1000);
        assertEquals(children, frame.getChildCount());
        assertBannerAtBottom();
    }

    @Test
    public void fillOffShowsNoBannerAndReportsTheError() {
        // With fill off the stub load fails, so no banner is attached, and both an error event and
        // an error load time must be logged.
        MobileAds.fill = false;
        AppActivity.showBottomBannerAd();
        idle(1000);
        assertNull(banner());
        assertTrue(logged("onEvent admob_error"));
        assertTrue(logged("onEventValue admob_error_loadtime "));

        // Lifecycle calls and a hide after a failed load must run without attaching anything.
        controller.pause().resume();
        AppActivity.hideBottomBannerAd();
        idle(1000);
        assertNull(banner());
    }
}
