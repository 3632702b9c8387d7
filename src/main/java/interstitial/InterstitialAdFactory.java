package interstitial;

import android.content.Context;

import ads.interstitial.InterstitialAdData;
import ads.interstitial.InterstitialFactory;

/**
 * Each call for network 3 returns a new adapter; none is reused.
 */
public class InterstitialAdFactory extends InterstitialFactory {

    @Override
    public InterstitialAdData createAd(Context context, int which, String placementId) {
        // Only AdMob (3) has an interstitial adapter; MultiInterstitialData skips null.
        return which == 3 ? new AdmobInterstitial(context, placementId) : null;
    }
}
