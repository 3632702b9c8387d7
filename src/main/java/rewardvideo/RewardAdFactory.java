/*
 * Maps a numeric network type to its reward-video adapter: 2 Facebook, 3 AdMob, 9 AppLovin, 15
 * IronSource and 18 AdX. Any other type returns null, which callers must handle.
 */
package rewardvideo;

import android.app.Activity;

import ad.RewardAdFactoryBase;
import ad.RewardVideoBase;

public class RewardAdFactory extends RewardAdFactoryBase {

    @Override
    public RewardVideoBase createAd(Activity activity, int type, String id) {
        switch (type) {
            case 2:
                return new FacebookRewardVideo(activity, id);
            case 3:
                return new AdmobRewardVideo(activity, id);
            case 9:
                return new AppLovinRewardVideo(activity, id);
            case 15:
                return new IronSourceRewardVideo(activity, id);
            case 18:
                return new AdxRewardVideo(activity, id);
            default:
                return null;
        }
    }
}
