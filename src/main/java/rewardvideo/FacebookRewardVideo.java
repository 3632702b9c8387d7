/*
 * Adapts the Facebook RewardedVideoAd to the RewardVideoBase lifecycle for the "facebook"
 * platform. One listener, built in the constructor, maps error, load, click, impression,
 * completion and close events to base-class callbacks. requestAd creates the ad object once with
 * the current adUnitId and calls loadAd on each real request. showAd and isAdReady read that same
 * object.
 */
package rewardvideo;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import ad.RewardVideoBase;
import common.LogUtil;
import config.AdConfig;

public class FacebookRewardVideo extends RewardVideoBase {

    private RewardedVideoAd rewardedVideoAd;
    private RewardedVideoAdListener listener;

    private String TAG = "facebookVideoData";

    public FacebookRewardVideo(Activity activity, String adId) {
        super(activity,adId);
        setPlatform("facebook");

        listener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                LogUtil.log(TAG, "视频 facebook onRewardedVideoAdFailedToLoad" + adError.getErrorCode() + adError.getErrorMessage());
                // Both the SDK's error code and its message reach the base class.
                onLoadFailed(adError.getErrorCode(), adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                LogUtil.log(TAG, "视频 facebook onRewardedVideoAdLoaded");
                onLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {
                LogUtil.log(TAG, "视频 facebook onRewardedVideoAdLeftApplication");
                onClicked();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                LogUtil.log(TAG, "视频 facebook onLoggingImpression");
                // A logged impression, not a separate open event, marks the ad as shown.
                onShown();
            }

            @Override
            public void onRewardedVideoCompleted() {
                LogUtil.log(TAG, "视频 facebook onRewardedVideoCompleted");
                // The reward is granted when the video completes, independently of the close
                // event.
                onRewardEarned();
            }

            @Override
            public void onRewardedVideoClosed() {
                LogUtil.log(TAG, "视频 facebook onRewardedVideoClosed");
                onClosed();
            }

        };
    }



    @Override
    public String getName() {
        return "facebook";
    }


    @Override
    public String getConfigAdId() {
        // Looks up configKey in the facebook id map of the current AdConfig.
        return AdConfig.current.facebookIds.get(configKey);
    }

    @Override
    public void showAd() {
        if (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded()) {
            rewardedVideoAd.show();
        } else {
            LogUtil.log(TAG, "播放失败");
        }
    }

    @Override
    public boolean isAdReady() {
        // Readiness comes from the base-class adLoaded flag, while showAd checks the SDK's
        // isAdLoaded.
        return rewardedVideoAd != null && adLoaded;
    }

    @Override
    public void requestAd() {
        if (!isEnabled() || isRequesting) {
            return;
        }

        // An ad that is already loaded is reported again without a new loadAd.
        if (rewardedVideoAd != null &&  rewardedVideoAd.isAdLoaded()) {
            LogUtil.log(getName(), getName() + ": 缓存读取成功");
            onLoaded();
            return;
        }

        super.requestAd();

        // The ad object is built once, so the adUnitId in force at the first real request stays
        // bound to it.
        if (rewardedVideoAd == null) {
            rewardedVideoAd = new RewardedVideoAd(context, adUnitId);
            rewardedVideoAd.setAdListener(listener);
        }

        rewardedVideoAd.loadAd();

        onRequestStarted();

        LogUtil.log(TAG, "视频 facebook loadStart");
    }

}
