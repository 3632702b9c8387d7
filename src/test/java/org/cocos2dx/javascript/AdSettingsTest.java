/*
 * Drives AppActivity's static ad entry points under Robolectric. It checks the results through the
 * script lines sent over the bridge, interstitial readiness and the number of AdViews in the
 * window. Ad limits, the interstitial registry and the interval state are static, so they are
 * cleared before each test. The tests cover priority changes reaching the next load, a per-network
 * video cap, the interstitial interval and input that does not parse.
 */
package org.cocos2dx.javascript;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import ads.interstitial.InterstitialAdData;
import ads.interstitial.InterstitialManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AdSettingsTest extends AppTestBase {

    private static final String VIDEO = "reward_video";
    private static final String LEVEL = "inter_level_complete";
    private static final String RESUME = "inter_game_resume";

    @Before
    public void clearAdSettings() {
        // Reflection reaches the private static maps; without this clear, a cap or a registered ad
        // from one test would carry into the next.
        ReflectionHelpers.<Map<?, ?>>getStaticField(adconfig.AdLimit.class, "limits").clear();
        ReflectionHelpers.<Map<?, ?>>getStaticField(InterstitialManager.class, "adsByName").clear();
        // Zeroing both lets the first interstitial show in each test run with no interval.
        InterstitialAdData.globalIntervalMs = 0;
        InterstitialAdData.lastShownTime = 0;
    }

    /** Loads and shows a rewarded video; the network the close line names. */
    private static String showVideo() {
        // Each step runs the looper for a second of clock time, so the load, and then the show,
        // can finish.
        AppActivity.preLoadVideoAd(VIDEO);
        idle(1000);
        AppActivity.showVideoAd(VIDEO);
        idle(1000);
        List<String> s = script();
        // Takes the last script line, expected to be the close call, and keeps its quoted
        // argument: onVideoAdClose("admob"); gives admob.
        return s.get(s.size() - 1).replaceAll(".*onVideoAdClose\\(\"(.*)\"\\);", "$1");
    }

    private static boolean interReady(String p) {
        return AppActivity.isPreLoadInterstitialAdSuccess(p);
    }

    /**
     * Counts AdViews depth-first and does not look inside an AdView.
     */
    private static int banners(View v) {
        if (v instanceof com.google.android.gms.ads.AdView) return 1;
        int n = 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += banners(((ViewGroup) v).getChildAt(i));
        }
        return n;
    }

    @Test
    public void priorityServesTheNextVideoLoadAndDropsTheBanner() {
        AppActivity.directorInitSuccess(); // preloads the default order, AdMob first
        AppActivity.showBottomBannerAd();
        idle(1000);
        assertTrue(AppActivity.isPreLoadVideoAdSuccess(VIDEO));
        assertEquals(1, banners(activity.getWindow().getDecorView()));

        // The new video order starts with 15, which the close line names iron_source. The
        // assertions check that the banner is gone and that the next video comes from the new
        // order.
        AppActivity.setAdPriority("{\"video\":[15,3,2],\"interstitial\":[3],\"banner\":[3]}");
        idle(1000);
        assertEquals(0, banners(activity.getWindow().getDecorView()));
        assertEquals("iron_source", showVideo());
    }

    @Test
    public void interstitialPriorityReachesTheNextLoad() {
        AppActivity.preLoadInterstitialAd(LEVEL);
        idle(1000);
        assertTrue(interReady(LEVEL));
        // Only AdMob (3) has an interstitial adapter: an order without it serves nothing.
        AppActivity.setAdPriority("{\"interstitial\":[2]}");
        idle(1000);
        AppActivity.preLoadInterstitialAd(LEVEL);
        idle(1000);
        assertFalse(interReady(LEVEL));
    }

    @Test
    public void videoCapOfOneMovesTheNextLoadOn() {
        // AdMob video is capped at one show. The second load skips AdMob and serves the next
        // network in the default order, whose close line names facebook.
        AppActivity.adLimitConfig("{\"admob_video\":1}");
        assertEquals("admob", showVideo());
        assertEquals("facebook", showVideo());
    }

    @Test
    public void intervalKeepsASecondInterstitialBack() throws InterruptedException {
        // The interval is given in seconds, so the 2100 ms wait below clears it.
        AppActivity.adLimitConfig("{\"interval\":2}");
        AppActivity.preLoadInterstitialAd(LEVEL);
        AppActivity.preLoadInterstitialAd(RESUME);
        idle(1000);
        assertTrue(interReady(RESUME));
        AppActivity.showInterstitialAd(LEVEL);
        idle(1000);
        // After one show, neither placement is ready: LEVEL was just shown, and RESUME is held
        // back by the interval.
        assertFalse(interReady(LEVEL));
        assertFalse(interReady(RESUME));
        AppActivity.showInterstitialAd(RESUME); // held back
        idle(1000);
        Thread.sleep(2100); // the interval runs on the wall clock
        // Once the interval has passed, RESUME is ready again without another preload.
        assertTrue(interReady(RESUME));
        AppActivity.showInterstitialAd(RESUME);
        idle(1000);
        assertFalse(interReady(RESUME));
    }

    @Test
    public void textThatDoesNotParseChangesNothing() {
        // A cap of zero blocks AdMob video. The calls that follow carry either a wrong value type
        // or cut-off JSON, and the test expects that none of them changes this cap or the default
        // order.
        AppActivity.adLimitConfig("{\"admob_video\":0}");
        AppActivity.setAdPriority("{\"video\":[15,3],\"banner\":\"top\"}");
        AppActivity.setAdPriority("{\"video\":[15");
        AppActivity.adLimitConfig("{\"admob_video\":5,\"facebook_video\":\"many\"}");
        AppActivity.adLimitConfig("five");
        idle(1000);
        // Still the default order, still AdMob capped.
        assertEquals("facebook", showVideo());
    }
}
