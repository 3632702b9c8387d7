package org.cocos2dx.javascript;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.google.android.gms.ads.MobileAds;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import com.ironsource.mediationsdk.IronSource;
import video.VideoDataManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class VideoAdTest extends AppTestBase {

    /**
     * The one placement every call in these tests uses.
     */
    private static final String P = "reward_video";

    @Before
    public void fillOn() {
        MobileAds.fill = true;
        com.facebook.ads.RewardedVideoAd.fill = true;
        AppLovinIncentivizedInterstitial.fill = true;
        IronSource.fill = true;
    }

    /** The lines a rewarded show of that network sends the script. */
    private static List<String> shown(String network) {
        return Arrays.asList("cc.PlatformOS.onVideoAdRewarded(\"" + network + "\");",
                "cc.PlatformOS.onVideoAdClose(\"" + network + "\");");
    }

    /** Preloads as the script does; true once the ad is ready. */
    private static boolean preload() {
        AppActivity.preLoadVideoAd(P);
        idle(1000);
        // Read after a second of looper time, so that loads posted by the preload have finished.
        return AppActivity.isPreLoadVideoAdSuccess(P);
    }

    /** Shows as the script does; what the script got back. */
    private static List<String> show() {
        script().clear();
        AppActivity.showVideoAd(P);
        idle(1000);
        return script();
    }

    @Test
    public void preloadThenShowRewardsAndClosesAgainAndAgain() {
        assertFalse(AppActivity.isPreLoadVideoAdSuccess(P));
        // The game preloads and shows again after every close.
        for (int round = 0; round < 2; round++) {
            assertTrue(preload());
            assertEquals(shown("admob"), show());
        }
    }

    @Test
    public void loadFallsThroughNetworksWithoutFill() {
        // AdMob and AdX (AdMob's SDK), Facebook, AppLovin and IronSource all without fill.
        MobileAds.fill = false;
        com.facebook.ads.RewardedVideoAd.fill = false;
        AppLovinIncentivizedInterstitial.fill = false;
        IronSource.fill = false;
        assertFalse(preload());
        // More than half a minute of looper time still loads nothing, and a show sends the script
        // nothing.
        idle(31000);
        assertFalse(AppActivity.isPreLoadVideoAdSuccess(P));
        assertTrue(show().isEmpty());

        // The first network still without fill: the next one in the order serves.
        com.facebook.ads.RewardedVideoAd.fill = true;
        assertTrue(preload());
        assertEquals(shown("facebook"), show());
    }

    @Test
    public void recreatedActivityLoadsWithItsOwnAds() {
        controller.recreate();
        assertTrue(preload());
        // After recreation the placement's ads belong to the new activity, not the destroyed one.
        assertSame(controller.get(), VideoDataManager.getInstance().getVideoData(P).activity);
        assertEquals(shown("admob"), show());
    }

    @Test
    public void directorInitSuccessPreloadsTheDefaultPlacement() {
        AppActivity.directorInitSuccess();
        idle(1000);
        assertTrue(AppActivity.isPreLoadVideoAdSuccess(P));
    }

    @Test
    public void appLovinRewardsAndItsDailyCapMovesTheNextShowOn() {
        // With this order and one AppLovin show allowed, the first show goes to AppLovin and the
        // next falls to AdMob.
        AppActivity.setAdPriority("{\"video\":[9,3]}");
        AppActivity.adLimitConfig("{\"applovin_video\":1}");
        idle(1000);
        AppActivity.directorInitSuccess();
        // The director's start preloads; two seconds lets the loads finish before showing.
        idle(2000);
        assertEquals(shown("applovin"), show());
        idle(1000);
        assertEquals(shown("admob"), show());
    }
}
