/*
 * Entry point for reward videos. Static members hold process-wide settings: the on/off switch,
 * global listener, platform config, positions and the factory, which is stored on MultiVideoData.
 * init must run first, because it creates the VideoDataManager for the activity. Each instance
 * then takes the shared video for its ad id from that manager when constructed, so loaders for the
 * same id share one video. Instance methods forward to that video and wrap the caller's listener.
 */
package video;

import android.app.Activity;

import adcore.AdConfig;
import adcore.Logger;

import java.util.Map;

public class VideoAdLoader {

    /**
     * 全局启动开关， 默认是开启的
     */
    public static boolean enabled = true;

    private VideoDataManager manager;
    private RewardVideoBase videoData;
    private VideoAdListener listener;

    public static VideoAdListener globalListener;
    public static Map<String, AdConfig> adConfigMap;
    public static int[] positions;

    private VideoListenerState listenerState;
    /**
     * Handed to Logger.configure each time positions are set.
     */
    public static boolean forceLoad;

    public static void setGlobalListener(VideoAdListener listener) {
        globalListener = listener;
    }

    /**
     * 为每次启动初始化预读取的平台列表
     *
     * @param activity      全ACTIVITY对象
     * @param video_list 当前广告位-平台对照列表
     */
    public static void init(Activity activity, int[] video_list) {
        // Each new activity gets its own manager.
        VideoDataManager.init(activity);
        setPositions(video_list);
    }

    public static void setPositions(int[] positions) {
        // A null list keeps the previous positions.
        if (positions == null) {
            return;
        }
        VideoAdLoader.positions = positions;
        Logger.configure("video", positions, forceLoad);
    }

    /**
     * 可以通过此函数设置开启各个广告平台
     *
     * @param config 广告平台配置
     */
    public static void setAdConfig(Map<String, AdConfig> config) {
        if (config == null) {
            return;
        }
        adConfigMap = config;
        Logger.setAdConfig("video", adConfigMap);
    }

    /**
     * 设置不同广告平台的广告创建工厂类
     */
    public static void setVideoDataFactory(RewardAdFactoryBase factory) {
        MultiVideoData.videoDataFactory = factory;
    }

    public VideoAdLoader(String adId) {
        // When disabled, videoData stays null, and every instance method below then does nothing
        // or returns false.
        if (!enabled) {
            return;
        }
        // Null until init has run, which also leaves this loader inert.
        manager = VideoDataManager.getInstance();
        if (manager != null) {
            videoData = manager.getVideoData(adId);
        }
    }

    /**
     * 检测指定的广告平台是否已经加载完成
     *
     * @param adId 广告位
     * @return 是否准备完毕
     */
    public static boolean isReady(String adId) {
        VideoDataManager dataManager = VideoDataManager.getInstance();
        if (dataManager != null) {
            // Looking up an unknown ad id creates and stores a new video for it.
            RewardVideoBase videoData = dataManager.getVideoData(adId);
            if (videoData != null) {
                return videoData.isReady();
            }
        }
        return false;
    }

    /**
     * 开始预加载多个广告平台, 读取完成后通过
     * 各接口来通知使用者
     */
    public void startLoad() {
        if (videoData == null) {
            return;
        }
        videoData.startLoad();
    }

    /**
     * 设置回调监听器
     *
     * @param listener 回调监听器
     */
    public void setListener(VideoAdListener listener) {
        if (videoData == null) {
            return;
        }
        if (this.listener != null) {
            this.listener = null;
        }
        if (listenerState != null) {
            listenerState = null;
        }
        // A fresh state for each setListener call means each event kind reaches the listener at
        // most once until setListener is called again.
        listenerState = new VideoListenerState();
        this.listener = listener;
        // Every call registers one more adapter, but each adapter reads this loader's current
        // listener and state fields, so all of them forward to the latest listener.
        videoData.addListener(new VideoAdListener() {

            @Override
            public void onLoadStart(RewardVideoBase videoData) {
                if (listenerState != null && VideoAdLoader.this.listener != null && !listenerState.loadStartNotified) {
                    listenerState.loadStartNotified = true;
                    VideoAdLoader.this.listener.onLoadStart(videoData);
                }
            }

            @Override
            public void onLoaded(RewardVideoBase videoData) {
                if (listenerState != null && VideoAdLoader.this.listener != null && !listenerState.loadedNotified) {
                    listenerState.loadedNotified = true;
                    VideoAdLoader.this.listener.onLoaded(videoData);
                }
            }

            @Override
            public void onLoadFail(RewardVideoBase videoData, int code, String message) {
                if (listenerState != null && VideoAdLoader.this.listener != null && !listenerState.loadFailNotified) {
                    listenerState.loadFailNotified = true;
                    VideoAdLoader.this.listener.onLoadFail(videoData, code, message);
                }
            }

            @Override
            public void onOpen(RewardVideoBase videoData) {
                if (listenerState != null && VideoAdLoader.this.listener != null && !listenerState.openNotified) {
                    listenerState.openNotified = true;
                    VideoAdLoader.this.listener.onOpen(videoData);
                }
            }

            @Override
            public void onReward(RewardVideoBase videoData) {
                if (listenerState != null && VideoAdLoader.this.listener != null && !listenerState.rewardNotified) {
                    listenerState.rewardNotified = true;
                    VideoAdLoader.this.listener.onReward(videoData);
                }
            }

            @Override
            public void onClick(RewardVideoBase videoData){
                if (listenerState != null && VideoAdLoader.this.listener != null && !listenerState.clickNotified) {
                    listenerState.clickNotified = true;
                    VideoAdLoader.this.listener.onClick(videoData);
                }
            }

            @Override
            public void onClose(RewardVideoBase videoData) {
                if (listenerState != null && VideoAdLoader.this.listener != null && !listenerState.closed) {
                    listenerState.closed = true;
                    VideoAdLoader.this.listener.onClose(videoData);
                }
            }
        });
    }

    public void show() {
        if (isReady()){
            videoData.show();
        }
    }

    public boolean isReady() {
        return videoData != null && videoData.isReady();
    }

    public void recycle() {
        if (videoData != null) {
            // The video is shared with any other loader for the same ad id, so this recycles it
            // for them as well.
            videoData.recycle();
        }
    }

    public static void configure(int[] positions, boolean force) {
        if (positions == null) {
            return;
        }
        // forceLoad is set before setPositions because setPositions hands it to Logger.configure;
        // with null positions neither value changes.
        forceLoad = force;
        setPositions(positions);
    }
}
