// Stand-in for the AdMob SDK (com.google.android.gms.ads): MobileAds, the SDK's entry point.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    /** Off only in tests: AdMob loads (rewarded, interstitial, banner) then fail with no fill. */
    public static boolean fill = true;

    /**
     * An empty body; the real SDK initializes itself here.
     */
    public static void initialize(Context context, String appId) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }

    /** A load's outcome, posted to the main looper: it fills when a unit id is given and fill is on. */
    public static void load(String adUnitId, Runnable onLoaded, Runnable onFailed) {
        new Handler(Looper.getMainLooper()).post(fill && !TextUtils.isEmpty(adUnitId) ? onLoaded : onFailed);
    }
}
