/*
 * Wraps several platform reward videos behind one RewardVideoBase and tries the platform ids in
 * positions in order until one loads. Each step creates or reuses the video for the current
 * position, makes this object its listener and starts it. A child failure moves on to the next
 * position. The first child success is reported as this object's onLoadSuccess, and a failure at
 * the last position as its onLoadFail. loadingVideo is the child in flight and loadedVideo the one
 * that succeeded. The child's playback events are re-raised as this object's own, with the child's
 * platform set as current.
 */
package video;

import adcore.Logger;
import com.ads.CacheUtil;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class MultiVideoData extends RewardVideoBase implements VideoAdListener {

    /**
     * Shared by every instance and dereferenced whenever a position has no usable cached video, so
     * it must be set before such a load.
     */
    public static RewardAdFactoryBase videoDataFactory;

    private String TAG;

    /**
     * Platform ids tried in order; curLoadPos indexes this array and cachedVideos is keyed by its
     * values.
     */
    int[] positions;
    Map<Integer, RewardVideoBase> cachedVideos = new HashMap<>();
    private int curLoadPos;
    private RewardVideoBase loadedVideo;
    private RewardVideoBase loadingVideo;

    //当前是否处于全部缓存读取状态
    boolean useCache;

    //读取缓存轮数
    private int loadRounds;

    @Override
    public String getName() {
        return "multi";
    }

    @Override
    public String getAdUnitId() {
        return "";
    }

    @Override
    public void show() {
        if (loadedVideo != null && loadedVideo.isReady()
        ) {
            loadedVideo.addListener(this);
            loadedVideo.show();
        }
    }

    @Override
    public boolean isReady() {
        // The loaded video is checked first, then a finished loading video, which is promoted to
        // loadedVideo; a child that is still loading is never reported ready.
        if (loadedVideo != null) {
            //如果已经有读取过的广告，查看当前是否可用
            if (!loadedVideo.loading && loadedVideo.isAvailable()) {
                boolean ready = loadedVideo.isReady();
                if (ready) {
                    available = true;
                }
                setCurrentPlatform(loadedVideo.getCurrentPlatform());
                return ready;
            }
        }
        if (loadingVideo != null) {
            if (!loadingVideo.loading && loadingVideo.isReady() && loadingVideo.isAvailable()) {
                loadedVideo = loadingVideo;
                setCurrentPlatform(loadedVideo.getCurrentPlatform());
                return true;
            }
        }
        return false;
    }

    @Override
    public void startLoad() {
        Logger.info(TAG, "multi 开始读取...");
        // A load already in flight is not restarted from the first position: the base re-arms the
        // timeout and the current child gets this listener back and, if idle, is started again.
        if (loading) {
            Logger.info(TAG, "multi 开始读取中...");
            super.startLoad();
            if (loadingVideo != null) {
                loadingVideo.addListener(this);
            }
            if (loadingVideo != null && !loadingVideo.loading) {
                loadingVideo.startLoad();
            }
            return;
        }

        // With no activity nothing can be created, so the call returns before any state changes.
        if (activity == null) {
            return;
        }
        super.startLoad();
        // A video that is already ready is reported as a success at once instead of reloading.
        if (isReady()) {
            Logger.info(TAG, "multi 缓存-ad load success...");
            onLoadSuccess();
        } else {
            // Otherwise the chain restarts at index 0; releaseCache runs before loadRounds is
            // incremented, so the first round never clears the cache.
            curLoadPos = 0;
            releaseCache();
            loadAtCurrentPosition();
            loadRounds++;
        }
    }

    private void releaseCache() {
        if (loadRounds == 0) {
            return;
        }
        if (useCache) {
            CacheUtil.clear(positions);
        }
    }

    private void loadAtCurrentPosition() {
        // With positions missing or empty this returns without any result, leaving only the
        // timeout to end the load.
        if (positions == null || curLoadPos >= positions.length) {
            return;
        }
        int pos = positions[curLoadPos];
        RewardVideoBase videoData = cachedVideos.get(pos);
        //如果已缓存并可以读取或展示则直接使用之
        if (videoData != null && videoData.isAvailable()
        ) {
            Logger.info(TAG, "multi 当前缓存读取 ： " + videoData.getCurrentPlatform() + " ");
        } else {
            videoData = videoDataFactory.createVideoData(activity, pos, adId);
            if (videoData != null) {
                // The holder must exist before isAvailable, which reads it.
                videoData.createAdHolder();
                if (videoData.isAvailable()
                ) {
                    cachedVideos.put(pos, videoData);
                    Logger.info(TAG, "multi 当前创建读取： " + videoData.getCurrentPlatform() + " ");
                } else {
                    Logger.info("AdLimit_video_" + videoData.getCurrentPlatform(), videoData.getCurrentPlatform() + " video 广告id为空或者广告受限制，不创建");
                }
            } else {
                Logger.error(TAG, "未找到广告数据");
            }
        }

        // An unusable position counts as a failure, and handleLoadFail calls back here for the
        // next index, so this recursion runs at most once per remaining position.
        if (videoData == null || !videoData.isAvailable()) {
            handleLoadFail(-1, "Invalidate");
            return;
        }

        // Recycling cancels the child's pending timeout and drops its last listener before reuse;
        // the previous child is recycled as well before it is replaced.
        videoData.recycle();
        if (loadingVideo != null){
            loadingVideo.recycle();
        }
        loadingVideo = videoData;
        // With auto-reload off, closing a child starts no load of its own; reloading goes through
        // this object's startLoad.
        videoData.setAutoReload(false);
        setCurrentPlatform(videoData.getCurrentPlatform());
        videoData.addListener(this);
        videoData.startLoad();
    }

    private void handleLoadFail(int code, String message) {
        if (loadedVideo != null) {
            loadedVideo.recycle();
            loadedVideo = null;
        }

        if (loadingVideo != null) {
            loadingVideo.recycle();
            loadingVideo.clearListeners();
        }

        // Example: with three positions, failures at index 0 and 1 advance to the next index, and
        // a failure at index 2 reports onLoadFail for the whole chain.
        if (positions != null && curLoadPos < positions.length - 1) {
            Logger.info(TAG, "multi load next----- 当前平台" + curLoadPos);
            ++curLoadPos;
            loadAtCurrentPosition();
            return;
        }
        Logger.info(TAG, "multi ad load fail " + " curLoadPos: " + curLoadPos);
        onLoadFail(code, message);
    }

    @Override
    public void onLoadFail(int code, String message) {
        // Also reached by this wrapper's own timeout: the pending platform is detached first, so it
        // reports no later result for this load.
        if (loadingVideo != null) {
            loadingVideo.clearListeners();
        }
        super.onLoadFail(code, message);
    }

    /**
     * Built with no activity or ad id, so activity must be assigned before startLoad can begin a
     * fresh load.
     */
    protected MultiVideoData() {
        super(null, null);
    }

    @Override
    public void onLoadStart(RewardVideoBase videoData) {
        Logger.info(TAG, "视频 multi onVideoAdLoadStart  当前名字" + videoData.getName() + " 当前平台: " +
                videoData.getCurrentPlatform());
    }

    @Override
    public void onLoaded(RewardVideoBase videoData) {
        setCurrentPlatform(videoData.getCurrentPlatform());
        Logger.info(TAG, "视频 multi onVideoAdLoaded  当前名字" + videoData.getName() + " 当前平台: " +
                videoData.getCurrentPlatform());
        // Whichever child reports success becomes loadedVideo, and success is then reported as
        // this object's own.
        loadedVideo = videoData;
        onLoadSuccess();
    }

    @Override
    public void onLoadFail(RewardVideoBase videoData, int code, String message) {
        setCurrentPlatform(videoData.getCurrentPlatform());
        Logger.info(TAG, "视频 multi onVideoAdFaiToLoaded  当前名字" + videoData.getName() + " 当前平台: " +
                videoData.getCurrentPlatform() + " " + code + message);
        // The failed child is detached before advancing, so it can report nothing more into this
        // chain.
        videoData.clearListeners();
        handleLoadFail(code, message);
    }

    @Override
    public void onOpen(RewardVideoBase videoData) {
        Logger.info(TAG, "视频 multi onVideoAdOpen  当前名字" + videoData.getName() + " 当前平台: " +
                videoData.getCurrentPlatform());
        setCurrentPlatform(videoData.getCurrentPlatform());
        // Playback callbacks from the child re-raise the same event on this object, which then
        // reaches this object's own listeners.
        onOpen();
    }

    @Override
    public void onReward(RewardVideoBase videoData) {
        setCurrentPlatform(videoData.getCurrentPlatform());
        Logger.info(TAG, "视频 multi onVideoAdRewarded  当前名字" + videoData.getName() + " 当前平台: " +
                videoData.getCurrentPlatform());
        onReward();
    }

    @Override
    public void onClick(RewardVideoBase videoData) {
        setCurrentPlatform(videoData.getCurrentPlatform());
        Logger.info(TAG, "视频 multi onVideoAdClick  当前名字" + videoData.getName() + " 当前平台: " +
                videoData.getCurrentPlatform());
        onClick();
    }

    @Override
    public void onClose(RewardVideoBase videoData) {
        setCurrentPlatform(videoData.getCurrentPlatform());
        Logger.info(TAG, "视频 multi onVideoAdClosed  当前名字" + videoData.getName() + " 当前平台: " +
                videoData.getCurrentPlatform());
        onClose();
    }

    @Override
    public void recycle() {
        if (loadedVideo != null) {
            loadedVideo.recycle();
            loadedVideo = null;
        }
        // While a load is in flight the loading child is kept, so its result can still reach this
        // object.
        if (!loading) {
            if (loadingVideo != null) {
                loadingVideo.recycle();
                loadingVideo = null;
            }
        }
        super.recycle();
    }

    @Override
    public long getTimeout() {
        // Covers the whole chain of positions, since it is armed in startLoad and cancelled only
        // when this object reports success or failure.
        return 30 * 1000;
    }
}
