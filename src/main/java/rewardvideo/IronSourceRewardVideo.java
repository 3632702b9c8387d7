/*
 * Adapts IronSource's rewarded video to the RewardVideoBase lifecycle for the "iron_source"
 * platform. IronSource holds a single global rewarded-video listener, so the constructor installs
 * this instance's listener with setRewardedVideoListener, and a later instance replaces it.
 * Availability changes stand in for load results, and every callback that reaches the base class
 * is reposted through mainHandler. requestAd starts no load of its own: it either reports a cached
 * video or marks a request as started and waits for an availability change.
 */
package rewardvideo;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;

import com.ironsource.mediationsdk.model.Placement;

import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import ad.RewardVideoBase;
import common.LogUtil;
import com.ironsource.mediationsdk.logger.IronSourceError;
import settings.IronSourceConfig;

public class IronSourceRewardVideo extends RewardVideoBase {

    private final String TAG = "IronSourceVideoAd";

    private RewardedVideoListener listener;

    public IronSourceRewardVideo(Activity activity, String adId) {
        super(activity, adId);
        setPlatform("iron_source");

        listener = new RewardedVideoListener() {
            @Override
            public void onRewardedVideoAdOpened() {
                LogUtil.log(TAG, "视频 IronSourceVideoAd onRewardedVideoAdOpened");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onShown();
                    }
                });
            }

            @Override
            public void onRewardedVideoAdClosed() {
                LogUtil.log(TAG, "视频 IronSourceVideoAd onRewardedVideoAdClosed");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onClosed();
                        // onRequestStarted runs right after onClosed with no new load call. The
                        // next video comes back through onRewardedVideoAvailabilityChanged.
                        onRequestStarted();
                    }
                });
            }

            @Override
            public void onRewardedVideoAvailabilityChanged(final boolean available) {

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (available) {
                            LogUtil.e(TAG, "视频 IronSourceVideoAd onRewardedVideoAdLoaded");
                            onLoaded();
                        } else {
                            LogUtil.e(TAG, "视频 IronSourceVideoAd onRewardedVideoFail");
                            // A false availability calls onLoadFailed only while failureHandled is
                            // false. The code 0 and empty message are fixed values, because this
                            // callback carries no error.
                            if (!failureHandled) {
                                onLoadFailed(0, "");
                            }
                        }
                    }
                });
            }

            @Override
            public void onRewardedVideoAdStarted() {
                LogUtil.e(TAG, "视频 IronSourceVideoAd onRewardedVideoAdStarted");
            }

            @Override
            public void onRewardedVideoAdEnded() {
                LogUtil.e(TAG, "视频 IronSourceVideoAd onRewardedVideoAdEnded");
            }

            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {
                LogUtil.e(TAG, "视频 IronSourceVideoAd onRewardedVideoAdRewarded");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onRewardEarned();
                    }
                });
            }

            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError error) {
                // A show failure ends the show as a close without a reward.
                LogUtil.e(TAG, "视频 IronSourceVideoAd onRewardedVideoAdShowFailed");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onClosed();
                    }
                });
            }

            @Override
            public void onRewardedVideoAdClicked(Placement placement) {
                LogUtil.e(TAG, "视频 IronSourceVideoAd onRewardedVideoAdClicked");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onClicked();
                    }
                });
            }
        };

        IronSource.setRewardedVideoListener(listener);
    }

    @Override
    public String getName() {
        return "iron_source";
    }

    @Override
    public String getConfigAdId() {
        // The id comes from IronSourceConfig's placement map rather than AdConfig.
        return IronSourceConfig.placementIds.get(configKey);
    }

    @Override
    public void showAd() {
        if (IronSource.isRewardedVideoAvailable()) {
            // adUnitId is passed as the placement name for the show.
            IronSource.showRewardedVideo(adUnitId);
        } else {
            LogUtil.log(TAG, "播放失败");
        }
    }

    @Override
    public boolean isAdReady() {
        return IronSource.isRewardedVideoAvailable();
    }

    @Override
    public void requestAd() {
        // This check runs before the enabled and in-flight guard, so an available video is
        // reported as loaded even when the ad is disabled or a request is pending.
        if (IronSource.isRewardedVideoAvailable()) {
            LogUtil.log(getName(), getName() + ": 缓存读取成功");
            onLoaded();
            return;
        }
        if (!isEnabled() || isRequesting) {
            return;
        }
        super.requestAd();
        IronSource.isRewardedVideoAvailable();

        onRequestStarted();
    }
}
