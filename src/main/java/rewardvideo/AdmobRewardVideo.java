/*
 * Adapts the Google Mobile Ads rewarded-video API to the RewardVideoBase lifecycle for the "admob"
 * platform. The constructor builds one listener that turns each SDK event into a base-class
 * callback: loaded, shown, closed, reward earned, clicked or load failed. requestAd creates the
 * SDK's rewarded-video instance on the first real request, attaches that listener and loads the ad
 * unit in adUnitId. showAd and isAdReady then read the same instance. AdxRewardVideo extends this
 * class to reuse the flow under another name and id map.
 */
package rewardvideo;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import ad.RewardVideoBase;
import common.LogUtil;
import config.AdConfig;

public class AdmobRewardVideo extends RewardVideoBase {

    private RewardedVideoAd mRewardedVideoAd;
    private String TAG = "admobVideoData";

    private RewardedVideoAdListener rewardListener;

    public AdmobRewardVideo(Activity activity, String adId) {
        super(activity, adId);
        setPlatform("admob");
        rewardListener = new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                LogUtil.e(TAG, "视频 admob onRewardedVideoAdLoaded");
                onLoaded();
            }

            @Override
            public void onRewardedVideoAdOpened() {
                LogUtil.e(TAG, "视频 admob onRewardedVideoAdOpened");
                onShown();
            }

            @Override
            public void onRewardedVideoStarted() {
                LogUtil.e(TAG, "视频 admob onRewardedVideoStarted");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                LogUtil.e(TAG, "视频 admob onRewardedVideoAdClosed");
                onClosed();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                LogUtil.e(TAG, "视频 admob onRewarded");
                onRewardEarned();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                LogUtil.e(TAG, "视频 admob onRewardedVideoAdLeftApplication");
                // Leaving the application counts as a click.
                onClicked();
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                LogUtil.e(TAG, "视频 admob onRewardedVideoAdFailedToLoad");
                // The SDK supplies only an error code, so the message passed on is empty.
                onLoadFailed(errorCode, "");
            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        };
    }

    @Override
    public String getName() {
        return "admob";
    }

    @Override
    public String getConfigAdId() {
        // Looks up configKey in the admob id map of the current AdConfig. A missing map, or a null
        // or empty entry, yields an empty string.
        if (AdConfig.current.admobIds != null &&
                !TextUtils.isEmpty(AdConfig.current.admobIds.get(configKey))) {
            return AdConfig.current.admobIds.get(configKey);
        }
        return "";
    }

    @Override
    public void showAd() {
        if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        } else {
            LogUtil.log(TAG, "播放失败");
        }
    }

    @Override
    public boolean isAdReady() {
        // Readiness comes from the base-class adLoaded flag, while showAd checks the SDK's own
        // isLoaded.
        return mRewardedVideoAd != null && adLoaded;
    }

    @Override
    public void requestAd() {
        // If the ad is disabled or a request is already in flight, the call does nothing.
        if (!isEnabled() || isRequesting) {
            return;
        }

        // An ad the SDK already holds is reported as loaded again, without a new load.
        if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
            LogUtil.log(getName(), getName() + ": 缓存读取成功");
            onLoaded();
            return;
        }

        super.requestAd();

        // The instance and listener are set up only on the first real request; later requests
        // reuse them and call loadAd again.
        if (mRewardedVideoAd == null) {
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
            mRewardedVideoAd.setRewardedVideoAdListener(rewardListener);
        }

        mRewardedVideoAd.loadAd(adUnitId, new AdRequest.Builder().build());

        onRequestStarted();
    }


}
