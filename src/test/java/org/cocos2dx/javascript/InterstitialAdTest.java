/*
 * Exercises interstitial preload and show through AppActivity's static calls and counts shows with
 * the ad_limit preference that admobShows reads. Before each test, clearAds empties
 * InterstitialManager's static adsByName map and turns the stub fill on, because that map would
 * otherwise carry loaded ads from one test into the next. Steps alternate calls with idle so
 * posted loads and callbacks finish before the checks.
 */
package org.cocos2dx.javascript;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import ads.interstitial.InterstitialManager;
import config.AdPlacements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class InterstitialAdTest extends AppTestBase {

    @Before
    public void clearAds() {
        // The map is read through reflection because it is a private static field; clearing it
        // resets every placement to unloaded.
        Map<?, ?> ads = ReflectionHelpers.getStaticField(InterstitialManager.class, "adsByName");
        ads.clear();
        MobileAds.fill = true;
    }

    /** AdMob interstitials shown, as common.AdStore counts them. */
    private int admobShows() {
        return activity.getSharedPreferences("ad_limit", Context.MODE_PRIVATE).getInt("admob_interstitial", 0);
    }

    @Test
    public void preloadedPlacementShowsOnceThenLoadsAgain() {
        int shows = 0;
        // The count builds up across placements because all placements share one preference; the
        // third placement, for example, expects 3 after its show.
        for (String p : AdPlacements.AD_PRELOAD_PLACEMENTS) {
            assertFalse(AppActivity.isPreLoadInterstitialAdSuccess(p));
            AppActivity.preLoadInterstitialAd(p);
            idle(1000);
            assertTrue(p, AppActivity.isPreLoadInterstitialAdSuccess(p));

            AppActivity.showInterstitialAd(p);
            idle(1000);
            assertEquals(++shows, admobShows());
            // Closed: not ready, and a second show does nothing, until the next preload loads.
            AppActivity.showInterstitialAd(p);
            // Waiting 30 s lets any pending load or timeout finish, so the unchanged count shows
            // that the second show was ignored rather than delayed.
            idle(30000);
            assertEquals(shows, admobShows());
            assertFalse(AppActivity.isPreLoadInterstitialAdSuccess(p));

            AppActivity.preLoadInterstitialAd(p);
            idle(1000);
            assertTrue(AppActivity.isPreLoadInterstitialAdSuccess(p));
        }
    }

    @Test
    public void placementWithoutUnitNeverLoadsNorShows() {
        // A placement with no configured unit stays unready even after 30 s, and showing it adds
        // nothing to the count.
        AppActivity.preLoadInterstitialAd("inter_unknown");
        idle(30000);
        assertFalse(AppActivity.isPreLoadInterstitialAdSuccess("inter_unknown"));
        AppActivity.showInterstitialAd("inter_unknown");
        idle(1000);
        assertEquals(0, admobShows());
    }

    @Test
    public void withoutFillLoadEndsUnloadedAndAllowsTheNext() {
        MobileAds.fill = false;
        AppActivity.preLoadInterstitialAd("inter_level_complete");
        idle(1000);
        assertFalse(AppActivity.isPreLoadInterstitialAdSuccess("inter_level_complete"));
        // It is still unloaded after 30 s, so a failed load does not retry on its own.
        idle(30000);
        assertFalse(AppActivity.isPreLoadInterstitialAdSuccess("inter_level_complete"));
        MobileAds.fill = true;
        AppActivity.preLoadInterstitialAd("inter_level_complete");
        idle(1000);
        assertTrue(AppActivity.isPreLoadInterstitialAdSuccess("inter_level_complete"));

        // A failure ends its load at once: the next preload starts without waiting for a timeout.
        MobileAds.fill = false;
        AppActivity.preLoadInterstitialAd("inter_level_complete");
        idle(1000);
        MobileAds.fill = true;
        AppActivity.preLoadInterstitialAd("inter_level_complete");
        idle(1000);
        assertTrue(AppActivity.isPreLoadInterstitialAdSuccess("inter_level_complete"));
    }
}
