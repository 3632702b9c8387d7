/*
 * Reuses the whole AdMob rewarded-video flow under the name "adx", taking the ad unit id from the
 * adx id map entry for configKey.
 */
package rewardvideo;

import android.app.Activity;

import config.AdConfig;

public class AdxRewardVideo extends AdmobRewardVideo {

    public AdxRewardVideo(Activity activity, String adId) {
        super(activity, adId);
        setPlatform("adx");
    }

    @Override
    public String getName() {
        return "adx";
    }

    @Override
    public String getConfigAdId() {
        return AdConfig.current.adxIds.get(configKey);
    }

}
