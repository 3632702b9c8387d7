/*
 * Adapts a Google Mobile Ads InterstitialAd to the InterstitialAdData base class. loadAd builds a
 * fresh SDK ad for adId and maps each SDK callback to a base notify call. show displays the ad
 * only when isAdReady agrees, and clearData forgets the current ad. The ad ids come from
 * AdConfig.current.admobIds through loadConfig, and load results count only for the ad that is
 * still current.
 */
package interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Map;

import ads.interstitial.InterstitialAdData;
import common.LogUtil;
import config.AdConfig;

/**
 * AdMob interstitial adapter; SDK events are forwarded to the base class notifications.
 */
public class AdmobInterstitial extends InterstitialAdData {

    private static final String TAG = "admobInterstitial";
    private InterstitialAd interstitialAd;

    public AdmobInterstitial(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    public String getName() {
        return "admob";
    }

    @Override
    protected Map<String, String> loadConfig() {
        return AdConfig.current.admobIds;
    }

    @Override
    public void loadAd() {
        super.loadAd();
        // A new SDK object for each load; the final local lets the callbacks compare themselves
        // with the field and skip stale results.
        final InterstitialAd ad = new InterstitialAd(mContext);
        interstitialAd = ad;
        ad.setAdUnitId(adId);
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // A load dropped by clearData no longer reports.
                if (ad == interstitialAd) notifyLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                LogUtil.e(TAG, "onAdFailedToLoad " + errorCode);
                if (ad == interstitialAd) notifyFailed();
            }

            // The prepared notification is sent when the ad opens, not when it loads.
            @Override
            public void onAdOpened() {
                notifyPrepared();
            }

            @Override
            public void onAdClicked() {
                notifyClicked();
            }

            @Override
            public void onAdClosed() {
                notifyClosed();
            }
        });
        ad.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected boolean show() {
        // False tells the caller nothing was shown; the SDK is not touched.
        if (!isAdReady()) return false;
        interstitialAd.show();
        return true;
    }

    @Override
    protected boolean isAdReady() {
        // isLoaded is cleared by notifyClosed, so a shown ad is no longer ready.
        return isLoaded && interstitialAd != null && interstitialAd.isLoaded();
    }

    @Override
    protected void clearData() {
        // After this, a late load or fail callback from the old ad no longer matches
        // interstitialAd and reports nothing.
        interstitialAd = null;
    }
}
