// Stand-in for the AppLovin SDK (com.applovin.adview): AppLovinIncentivizedInterstitial, a rewarded ad.
// AppLovin needs no unit id: a preload fills while fill is on; a show displays, plays, rewards and hides.
// Events come back on the main looper.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.HashMap;

public class AppLovinIncentivizedInterstitial {

    /** Off only in tests: preloads then fail with no fill (204). */
    public static boolean fill = true;

    private AppLovinAd ad;

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial();
    }

    /**
     * Ignored in this stub; AppLovin keeps it for reward callbacks.
     */
    public void setUserIdentifier(String userIdentifier) {
    }

    public void preload(AppLovinAdLoadListener listener) {
        final boolean filled = fill;
        new Handler(Looper.getMainLooper()).post(() -> {
            ad = filled ? new AppLovinAd() {
            } : null;
            if (listener == null) {
                return;
            }
            if (filled) {
                listener.adReceived(ad);
            } else {
                listener.failedToReceiveAd(204);
            }
        });
    }

    public boolean isAdReadyToDisplay() {
        return ad != null;
    }

    public void show(Context context, AppLovinAdRewardListener rewardListener,
                     AppLovinAdVideoPlaybackListener playbackListener,
                     AppLovinAdDisplayListener displayListener, AppLovinAdClickListener clickListener) {
        final AppLovinAd shown = ad;
        if (shown == null) {
            return;
        }
        ad = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            displayListener.adDisplayed(shown);
            playbackListener.videoPlaybackBegan(shown);
            playbackListener.videoPlaybackEnded(shown, 100, true);
            rewardListener.userRewardVerified(shown, new HashMap<>());
            displayListener.adHidden(shown);
        });
    }
}
