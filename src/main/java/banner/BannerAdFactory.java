/*
 * Builds banner parts for the ad manager: a network unit for each code and a view wrapper around
 * each container.
 */
package banner;

import android.content.Context;
import android.view.View;

import ads.AdFactory;
import ads.AdManager;
import ads.AdUnit;
import ads.AdView;

public class BannerAdFactory extends AdFactory {

    @Override
    public AdUnit createAdUnit(Context context, int id, String unitId, boolean preload) {
        // Only AdMob (3) has a banner unit; MultiAd skips null.
        return id == 3 ? new AdmobBannerUnit(context, unitId) : null;
    }

    /**
     * Every container gets a BannerAdView whatever the network; preload is passed straight
     * through.
     */
    @Override
    public AdView createViewAd(AdManager manager, View view, boolean preload) {
        return new BannerAdView(manager, view, preload);
    }
}
