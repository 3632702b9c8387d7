package config;

import android.app.Activity;

import app.ads.RewardedVideoAds;
import ads.interstitial.InterstitialAds;
import banner.BannerAdFactory;
import interstitial.InterstitialAdFactory;
import rewardvideo.RewardAdFactory;
import video.VideoAdLoader;

public class AdManager {

    public static final String VIDEO_AD_PLACEMENT = RewardedVideoAds.defaultPlacementName;

    /** Run at every launch: the default video order and the network factories of the three kinds. */
    public static void init(Activity activity) {
        // Network ids in the order the loader tries them; 3 is AdMob, which comes first.
        VideoAdLoader.init(activity, new int[]{3, 2, 9, 15, 18});
        VideoAdLoader.setVideoDataFactory(new RewardAdFactory());
        InterstitialAds.setFactory(new InterstitialAdFactory());
        // This is the ads library's AdManager, not this class; it takes the banner factory.
        ads.AdManager.setAdFactory(new BannerAdFactory());
    }
}
