/*
 * Adapts AppLovin's incentivized interstitial to the RewardVideoBase lifecycle for the "applovin"
 * platform. The constructor builds one load listener. requestAd creates the interstitial on the
 * first real request and preloads it with that listener; later requests preload the same object
 * again. showAd passes the reward, playback, display and click listeners only at show time. Every
 * SDK callback that reaches the base class is reposted through mainHandler, so onLoaded,
 * onLoadFailed, onShown, onClosed, onClicked and onRewardEarned all run from that handler rather
 * than from the SDK's calling thread.
 */
package rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.Map;

import ad.RewardVideoBase;
import common.LogUtil;

public class AppLovinRewardVideo extends RewardVideoBase {

    private String TAG = "applovinVideoData";

    private AppLovinIncentivizedInterstitial incentivizedAd;
    private AppLovinAdLoadListener loadListener;

    private static boolean isLoading;


    public AppLovinRewardVideo(Activity activity, String adId) {
        super(activity, adId);
        setPlatform("applovin");
        incentivizedAd = null;
        loadListener = null;

        loadListener = new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.log(TAG, "视频 applovin adReceived");
                        onLoaded();
                    }
                });
            }

            @Override
            public void failedToReceiveAd(final int errorCode) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.log(TAG, "视频 applovin failedToReceiveAd");
                        onLoadFailed(errorCode, "");
                    }
                });
            }
        };
    }



    @Override
    public String getName() {
        return "applovin";
    }


    @Override
    public String getConfigAdId() {
        // Returns the same fixed string whatever configKey is, so every placement of this platform
        // resolves to one id.
        return "only_one_id";
    }

    @Override
    public void showAd() {
        // When no ad is ready, the call does nothing: nothing is logged and no base-class callback
        // fires.
        if (incentivizedAd != null && incentivizedAd.isAdReadyToDisplay()) {
            // The playback listener is left empty; reward, display and click events reach the base class.
            incentivizedAd.show(context, new AppLovinAdRewardListener() {
                @Override
                public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
                }

                @Override
                public void userRewardVerified(AppLovinAd appLovinAd, Map<String, String> map) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onRewardEarned();
                        }
                    });
                }

                @Override
                public void userOverQuota(AppLovinAd appLovinAd, Map<String, String> map) {
                }

                @Override
                public void userRewardRejected(AppLovinAd appLovinAd, Map<String, String> map) {
                }

                @Override
                public void validationRequestFailed(AppLovinAd appLovinAd, int i) {
                }
            }, new AppLovinAdVideoPlaybackListener() {
                @Override
                public void videoPlaybackBegan(AppLovinAd appLovinAd) {
                }

                @Override
                public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {
                }
            }, new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd appLovinAd) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.log( TAG, "视频 applovin video open");
                            onShown();
                        }
                    });
                }

                @Override
                public void adHidden(AppLovinAd appLovinAd) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.log( TAG, "视频 applovin video close");
                            onClosed();
                        }
                    });
                }
            }, new AppLovinAdClickListener() {
                @Override
                public void adClicked(AppLovinAd ad) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.log( TAG, "视频 applovin video adClicked");
                            onClicked();
                        }
                    });
                }
            });
        }
    }

    @Override
    public boolean isAdReady() {
        // Readiness is asked of the SDK directly, not read from a base-class flag.
        return incentivizedAd != null && incentivizedAd.isAdReadyToDisplay();
    }

    @Override
    public void requestAd() {
        if (!isEnabled() || isRequesting) {
            return;
        }
        // This check runs after the enabled and in-flight guard, so a disabled instance never
        // reports a cached ad as loaded.
        if (isAdReady()) {
            onLoaded();
            return;
        }
        super.requestAd();
        // The local variable holds the same value as the field and is used only to create the
        // interstitial.
        Context context = this.context;

        // Once the interstitial exists, each request only preloads it again with the same
        // listener.
        if (incentivizedAd != null) {
            incentivizedAd.preload(loadListener);
            onRequestStarted();
            return;
        }

        // The interstitial is built on the application context, while showAd passes the context
        // field.
        incentivizedAd = AppLovinIncentivizedInterstitial.create(context.getApplicationContext());

        // 自定义用户id
        incentivizedAd.setUserIdentifier("uid");
        incentivizedAd.preload(loadListener);
        onRequestStarted();

    }
}
