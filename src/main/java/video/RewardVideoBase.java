/*
 * Tracks one reward video through load, show and close, with an optional reload after close.
 * startLoad resets the state flags and arms a timeout on a shared handler. onLoadSuccess or
 * onLoadFail ends the load, cancels the timeout and notifies listeners. onOpen, onReward, onClick
 * and onClose relay playback. Each event goes to the last listener in the list and, unless
 * getName() is "multi", to VideoAdLoader.globalListener. Subclasses supply the name, unit id,
 * readiness check and show call, and raise the event methods.
 */
package video;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import adcore.AdHolder;
import adcore.Logger;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public abstract class RewardVideoBase {
    private String TAG = "VideoData";

    /**
     * Both handlers are created when the class initializes, so they use that thread's looper and
     * their runnables run on it.
     */
    private static final Handler timeoutHandler = new Handler();
    public static final Handler uiHandler = new Handler();

    private Runnable timeoutRunnable;
    private List<VideoAdListener> listeners = new LinkedList<>();

    public Activity activity;
    public String adId;
    public String adUnitId;
    public String adUnitIdBackup;

    public abstract String getName();

    /**
     * Read in the constructor by initTimeout; a value of zero or less means no timeout runnable is
     * created.
     */
    public long getTimeout() {
        return 10 * 1000;
    }

    /**
     * 本次读取是否已经结束,
     * 创建时设为false, 当读取成功或者
     * 读取出错之后设为true, finished状态下, available
     * 为false表示暂不可使用, true表示可立即使用
     */
    public boolean finished = false;

    /**
     * 标记当前广告视频的读取状态
     */
    public boolean loading;

    /**
     * 标记当前广告视频是否已调用了onOpen
     */
    public boolean opened;

    /**
     * 广告加载后是否能立即使用, 用于自定义广告类的
     * 标记当前广告视频是否可用状态, 主要适用于可显示广告之前
     * 需要进一步核对的情况， 这个值只有在onLoadSuccess之后才
     * 有效， 这个时候可通过判断该值来判断是使用还是重新读取新的
     * 广告.
     */
    public boolean available;

    /**
     * Null until createAdHolder runs; isAvailable and onReward both read it.
     */
    public AdHolder adHolder;
    /**
     * Set once the global listener has heard a click; reset by each successful load.
     */
    boolean clickReported = false;

    public abstract boolean isReady();

    public abstract void show();

    public abstract String getAdUnitId();

    /**
     * 当前平台是否可用
     * 是否存在广告id，并没有被限制
     * @return 当前平台加载是否受限
     */
    public boolean isAvailable() {
        if (adHolder.isLimited()) {
            return false;
        }
        return !TextUtils.isEmpty(adUnitId);
    }

    public RewardVideoBase(Activity activity, String adId) {
        this.activity = activity;
        this.adId = adId;
        // getAdUnitId and getTimeout run here, before a subclass's own field initializers, so
        // their overrides must not depend on subclass instance fields.
        adUnitId = getAdUnitId();
        adUnitIdBackup = adUnitId;
        initTimeout();
    }

    void createAdHolder() {
        adHolder = AdHolder.create(activity, getName(), "video");
    }

    public void startLoad() {
        loading = true;
        available = false;
        finished = false;
        opened = false;

        // Each call posts the runnable again, and only if getTimeout was positive at construction.
        if (getTimeout() > 0 && timeoutRunnable != null) {
            timeoutHandler.postDelayed(timeoutRunnable, getTimeout());
        }
        Logger.info(getName(), getName() + ":视频  " + "开始读取");
    }

    private void initTimeout() {
        if (getTimeout() > 0) {
            timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    // A timeout that fires after the load already finished does nothing.
                    if (!finished) {
                        onLoadFail(0, "自定义读取超时");
                    }
                }
            };
        }
    }

    private void cancelTimeout() {
        if (timeoutRunnable != null) {
            timeoutHandler.removeCallbacks(timeoutRunnable);
        }
    }

    /**
     * 添加一个监听接口
     */
    public void addListener(VideoAdListener listener) {
        // Adding a listener that is already present does not move it, so it keeps its place in the
        // order.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        Logger.info(TAG, getName() + "  -set listener--个数-   " + listeners.size());
    }

    public void notifyPreload() {
        // The multi wrapper never reports to the global listener; only its platform children do.
        if (!TextUtils.equals(getName(), "multi") && VideoAdLoader.globalListener != null) {
            VideoAdLoader.globalListener.onLoadStart(this);
        }
    }

    public void onLoadSuccess() {
        Logger.info(TAG, getName() + "视频  " + "读取成功");
        finished = true;
        available = true;
        clickReported = false;
        loading = false;
        cancelTimeout();

        for (Iterator<VideoAdListener> it = listeners.iterator(); it.hasNext(); ) {
            VideoAdListener listener = it.next();
            // Only the last listener in the list is notified and every earlier one is skipped:
            // with listeners A then B, only B gets onLoaded.
            if (!it.hasNext()) {
                listener.onLoaded(this);
            }
        }
        if (!TextUtils.equals(getName(), "multi") && VideoAdLoader.globalListener != null) {
            VideoAdLoader.globalListener.onLoaded(this);
        }

    }



    public void onLoadFail(int code, String message) {
        Logger.info(TAG, getName() + "视频  " + "读取失败 " + message);
        failTime = System.currentTimeMillis();
        finished = true;
        available = false;
        loading = false;
        cancelTimeout();

        for (Iterator<VideoAdListener> it = listeners.iterator(); it.hasNext(); ) {
            VideoAdListener listener = it.next();
            if (!it.hasNext()) {
                listener.onLoadFail(this, code, message);
            }
        }

    }

    //记录加载失败的时间
    long failTime = 0;

    public long getFailTime() {
        return failTime;
    }

    public void onOpen() {
        Logger.info(TAG, getName() + "视频  " + "展示广告");
        opened = true;
        // Opening uses up the loaded ad, so available stays false until the next successful load.
        available = false;

        for (Iterator<VideoAdListener> it = listeners.iterator(); it.hasNext(); ) {
            VideoAdListener listener = it.next();
            if (!it.hasNext()) {
                listener.onOpen(this);
            }
        }

        if (!TextUtils.equals(getName(), "multi") && VideoAdLoader.globalListener != null) {
            VideoAdLoader.globalListener.onOpen(this);
        }

    }

    public void onReward() {
        // adHolder must have been created before a reward arrives.
        adHolder.reward(activity);
        Logger.info(TAG, getName() + "视频  " + "奖励来了");
        for (Iterator<VideoAdListener> it = listeners.iterator(); it.hasNext(); ) {
            VideoAdListener listener = it.next();
            if (!it.hasNext()) {
                listener.onReward(this);
            }
        }
        if (!TextUtils.equals(getName(), "multi") && VideoAdLoader.globalListener != null) {
            VideoAdLoader.globalListener.onReward(this);
        }
    }

    public void onClick() {
        Logger.info(TAG, getName() + "视频  " + "点击广告");

        for (Iterator<VideoAdListener> it = listeners.iterator(); it.hasNext(); ) {
            VideoAdListener listener = it.next();
            if (!it.hasNext()) {
                listener.onClick(this);
            }
        }
        // Local listeners hear every click, but the global listener hears only the first since the
        // last successful load.
        if (!TextUtils.equals(getName(), "multi") && VideoAdLoader.globalListener != null && !clickReported) {
            clickReported = true;
            VideoAdLoader.globalListener.onClick(this);
        }
    }

    public void onClose() {
        Logger.info(TAG, getName() + "视频  " + "关闭广告");
        // State is reset before any listener runs, and the global listener is told before the
        // local one.
        resetState();
        if (!TextUtils.equals(getName(), "multi") && VideoAdLoader.globalListener != null) {
            VideoAdLoader.globalListener.onClose(this);
        }
        for (Iterator<VideoAdListener> it = listeners.iterator(); it.hasNext(); ) {
            VideoAdListener listener = it.next();
            if (!it.hasNext()) {
                listener.onClose(this);
            }
        }
        // All listeners are removed after close, so a caller must add its listener again for the
        // next show; MultiVideoData.show does so.
        clearListeners();
        // Auto-reload is on by default; MultiVideoData turns it off for the children it drives.
        if (autoReload) {
            //当广告视频播放结束后再重新读取新的资源
            startLoad();
        }
    }

    public void recycle() {
        cancelTimeout();
        for (Iterator<VideoAdListener> it = listeners.iterator(); it.hasNext(); ) {
            it.next();
            // Only the last listener is removed; earlier ones stay registered.
            if (!it.hasNext()) {
                it.remove();
            }
        }
    }

    void resetState() {
        finished = false;
        opened = false;
        available = false;
        loading = false;
    }

    void clearListeners() {
        for (Iterator<VideoAdListener> it = listeners.iterator(); it.hasNext(); ) {
            it.next();
            it.remove();
        }
    }

    /**
     * Backs both getPlatform and getCurrentPlatform, so the two pairs of accessors are
     * interchangeable.
     */
    private String platform;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getCurrentPlatform() {
        return platform;
    }

    public void setCurrentPlatform(String platform) {
        this.platform = platform;
    }


    private boolean autoReload = true;

    public void setAutoReload(boolean autoReload) {
        this.autoReload = autoReload;
    }
}
