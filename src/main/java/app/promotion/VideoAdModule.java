/*
 * Drives one rewarded video loader and reports its outcome to the JavaScript game layer.
 * loadVideoAd attaches a listener that only logs and starts loading. showVideoAd swaps in a
 * listener that records the reward and, on close, posts the rewarded and closed calls to the GL
 * thread and then recycles the loader. rewardGranted is the state shared between the reward
 * callback and the close handling, and it is reset on each show.
 */
package app.promotion;

import video.RewardVideoBase;
import video.VideoAdListener;
import video.VideoAdLoader;

import app.ads.RewardedVideoAds;
import app.logging.Logger;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Cocos2dxJavascriptJavaBridgeWrapper;

public class VideoAdModule {

    private AppActivity activity;
    private VideoAdLoader videoAd = null;
    private String TAG = "VideoAdModule";
    /**
     * Set by onReward and read in notifyClosed, so the reward is reported only when the close
     * arrives.
     */
    private boolean rewardGranted = false;

    public VideoAdModule(AppActivity activity) {
        this.activity = activity;
        // Built once, for the default placement name, when the module is constructed.
        videoAd = new VideoAdLoader(RewardedVideoAds.defaultPlacementName);
    }

    public void loadVideoAd(String placement) {
        videoAd.setListener(new VideoAdListener() {
            @Override
            public void onLoadStart(RewardVideoBase ad) {
                Logger.info(TAG, "视频测试-control  onVideoAdLoadStart");
            }

            @Override
            public void onLoaded(RewardVideoBase ad) {
                Logger.info(TAG, "视频测试-control onVideoAdLoaded");
            }

            @Override
            public void onLoadFail(RewardVideoBase ad, int code, String message) {
                Logger.info(TAG, "视频测试-control onVideoAdFaiToLoaded");
            }

            @Override
            public void onOpen(RewardVideoBase ad) {
                Logger.info(TAG, "视频测试-control onVideoAdOpen");
            }

            @Override
            public void onReward(RewardVideoBase ad) {
                Logger.info(TAG, "视频测试-control onVideoAdRewarded");
            }

            @Override
            public void onClick(RewardVideoBase ad) {
                Logger.info(TAG, "视频测试-control onVideoAdClick");
            }

            @Override
            public void onClose(RewardVideoBase ad) {
                Logger.info(TAG, "视频测试-control onVideoAdClosed");
            }
        });
        // Load events reach only the logging listener above, unless showVideoAd replaces it first.
        videoAd.startLoad();
    }

    public boolean isVideoAdReady(String placement) {
        // Reports not ready instead of throwing when there is no loader.
        if (null == videoAd) return false;
        return videoAd.isReady();
    }

    public void showVideoAd(final String placement) {
        // Cleared on every show, so a reward from an earlier ad is not reported again.
        rewardGranted = false;

        // Replacing the listener sends all later callbacks, including any load events, to this
        // one.
        videoAd.setListener(new VideoAdListener() {
            @Override
            public void onLoadStart(RewardVideoBase ad) {
                Logger.info(TAG, "视频测试-control  onVideoAdLoadStart");
            }

            @Override
            public void onLoaded(RewardVideoBase ad) {
                Logger.info(TAG, "视频测试-control onVideoAdLoaded");
            }

            @Override
            public void onLoadFail(RewardVideoBase ad, int code, String message) {
                Logger.info(TAG, "视频测试-control onVideoAdFaiToLoaded");
            }

            @Override
            public void onOpen(RewardVideoBase ad) {
                Logger.info(TAG, "视频测试-control onVideoAdOpen");
            }

            @Override
            public void onReward(RewardVideoBase ad) {
                Logger.info(TAG, "视频测试-control onVideoAdRewarded");
                rewardGranted = true;
            }

            @Override
            public void onClick(RewardVideoBase ad) {
                Logger.info(TAG, "视频测试-control onVideoAdClick");
            }

            @Override
            public void onClose(final RewardVideoBase ad) {
                Logger.info(TAG, "视频测试-control onVideoAdClosed");
                // The value sent to JavaScript is the ad's platform string, not the placement
                // argument.
                notifyClosed(ad.getPlatform());
            }
        });

        // If the ad is not ready, nothing is shown and no JavaScript callback is sent.
        if (isVideoAdReady(placement)) {
            videoAd.show();
        }
    }

    private void notifyRewarded(final String placement) {
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // The placement is placed inside a double-quoted JavaScript string literal and
                // evaluated on the GL thread.
                Cocos2dxJavascriptJavaBridgeWrapper.evalString("cc.PlatformOS.onVideoAdRewarded(\"" + placement + "\");");
            }
        });
    }

    private void notifyClosed(final String placement) {
        // When a reward was granted, the rewarded call is posted before the close call.
        if (rewardGranted) {
            notifyRewarded(placement);
        }

        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridgeWrapper.evalString("cc.PlatformOS.onVideoAdClose(\"" + placement + "\");");
            }
        });
        // Runs after every close, so the loader is released once each shown ad is finished.
        recycle();
    }

    /**
     * Public so the host can release the loader too. Without a loader it does nothing.
     */
    public void recycle() {
        if (null != videoAd) {
            videoAd.recycle();
        }
    }
}
