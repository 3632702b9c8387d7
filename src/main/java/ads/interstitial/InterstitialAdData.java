/*
 * Defines the shared state and load lifecycle for one interstitial ad source. The constructor
 * looks up `adId` for the placement in the map from `loadConfig`, and prepares a timeout task.
 * `loadAd` resets the status flags and starts that timer. A subclass then ends the load through
 * `notifyLoaded`, `notifyFailed` or `notifyTimeout`, each of which sets the flags, cancels the
 * timer and forwards to the per-instance listener. Unless `getName()` is "multi", it also forwards
 * to the global listener from `InterstitialAds`. The static `lastShownTime` and `globalIntervalMs`
 * are shared by every instance, and `initCache` must run before `isLimited` or `notifyClosed`
 * touch `adStore`.
 */
package ads.interstitial;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import common.AdStore;
import common.Logger;

import java.text.SimpleDateFormat;
import java.util.Map;

public abstract class InterstitialAdData {

    public final static Handler handler = new Handler();
    /**
     * Created with the no-argument constructor when the class loads, so it binds to that thread's
     * Looper, and the timeout tasks of every instance run there.
     */
    private static final Handler timerHandler = new Handler();
    private String adType = "interstitial";
    /**
     * Set true by `notifyLoaded` and cleared by `loadAd`, timeout and failure;
     * `MultiInterstitialData` uses it to pass on only the first sub-ad that loads.
     */
    public boolean isPending;
    protected boolean isLoaded;
    protected boolean isFailed;
    String TAG = "InterstitialData";
    protected Context mContext;
    InterstitialListener listener;

    // placement id
    String placementId;

    // ad id from network
    protected String adId = null;

    /**
     * True once a load has ended in any way; the timeout task checks it, so a timer that fires
     * after the ad loaded does nothing.
     */
    public boolean isDone = false;
    public boolean isLoading = false;
    /**
     * Limits the global `onClicked` to once per loaded ad; `notifyLoaded` resets it.
     */
    boolean notified = false;
    /**
     * Shared by all instances and set only by a successful `showAd`. Together with
     * `globalIntervalMs` it gates every source: with an interval of 60000, an ad shown at time t
     * keeps `isLimited` true until t+60000.
     */
    public static long lastShownTime;
    public static long globalIntervalMs;
    /**
     * Stamped when a load completes in `notifyLoaded`, not when it starts, and compared against
     * `expiryMs` (30 × 60 × 1000 = 1,800,000 ms).
     */
    long loadStartTime;
    static long expiryMs = 30 * 60 * 1000;

    private AdStore adStore;

    /**
     * `loadConfig` and `getTimeoutMs` are called here, before any subclass field initializers run,
     * so overrides must not depend on subclass fields. A null map or null placement leaves `adId`
     * null.
     */
    public InterstitialAdData(Context context, String placementId) {
        mContext = context;
        this.placementId = placementId;
        Map<String, String> configs = loadConfig();
        if (configs != null && placementId != null)
            adId = configs.get(placementId);
        initTimeout();
    }

    public abstract String getName();

    public String getDisplayName() {
        return getName();
    }

    public boolean isMainThread() {
        boolean isMain = Looper.getMainLooper().getThread() == Thread.currentThread();
        Logger.log("AdData", " 是否在主线程： " + isMain);
        return isMain;
    }


    protected abstract Map<String, String> loadConfig();

    private Runnable timeoutTask;

    /**
     * No task is created when the timeout is zero or negative, and `loadAd` then posts nothing.
     */
    private void initTimeout() {
        if (getTimeoutMs() > 0) {
            timeoutTask = new Runnable() {
                @Override
                public void run() {
                    if (!isDone) {
                        notifyTimeout();
                    }
                }
            };
        }
    }

    /**
     * Must be called before `isLimited` or `notifyClosed`, which both use `adStore`.
     */
    void initCache() {
        adStore = AdStore.create(mContext, getName(), adType);
    }

    /**
     * Checks are made in order: a global interval still running, then the per-source cap in
     * `adStore`, then a missing `adId`. Any one of them makes the result true.
     */
    public boolean isLimited() {
        boolean limited = true;
        long now = System.currentTimeMillis();
        Logger.log("AdLimit_interstitial_" + getName(), getName() + " interstitial 全局展示-时间-是否受限：" + (now - lastShownTime < globalIntervalMs) + " 当前时间： " + dateFormat.format(now) + " 上次展示时间： " + dateFormat.format(lastShownTime) + " 全局限制时长： " + globalIntervalMs);
        // 全局控制
        if ((now - lastShownTime < globalIntervalMs)) {
            return limited;
        }
        // 单独 sdk 控制
        if (adStore.isCapped()) {
            return limited;
        }
        return TextUtils.isEmpty(adId);
    }

    /**
     * Used only to format the times in the `isLimited` log line.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

    /**
     * `lastShownTime` is updated only when `show` reports success, so a failed show does not start
     * the global interval.
     */
    public final boolean showAd() {
        currentId = placementId;
        boolean shown = show();
        if (shown) {
            lastShownTime = System.currentTimeMillis();
        }
        return shown;
    }

    abstract protected boolean show();

    abstract protected boolean isAdReady();

    /**
     * Default of 6000 ms. It is read once at construction and again on each `loadAd`.
     */
    public long getTimeoutMs() {
        return 6000;
    }

    private void cancelTimeout() {
        if (timeoutTask != null) {
            timerHandler.removeCallbacks(timeoutTask);

        }
    }

    /**
     * True once more than 30 minutes have passed since the last completed load.
     */
    private boolean isExpired() {
        return System.currentTimeMillis() - loadStartTime > expiryMs;
    }

    String currentId = null;

    abstract protected void clearData();

    /**
     * Clears every status flag before `clearData`, so a reload starts from the not-loaded state.
     * The timeout is posted last.
     */
    public void loadAd() {
        isLoaded = false;
        isPending = false;
        isFailed = false;
        isLoading = true;
        isDone = false;
        clearData();

        if (getTimeoutMs() > 0 && timeoutTask != null) {
            timerHandler.postDelayed(timeoutTask, getTimeoutMs());
        }
    }

    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void reloadIfExpired() {
        if (isLoaded && isExpired())
            loadAd();
    }

    public String getAdId() {
        return adId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void recycle() {
        listener = null;
        cancelTimeout();
    }

    /**
     * Forwards the event without changing any flags.
     */
    protected void notifyPrepared() {
        if (listener != null) {
            listener.onPrepared(this);
        }
        // The composite reports only to its own listener. The global listener hears from the
        // individual sources directly, which avoids duplicate events.
        if (!TextUtils.equals(getName(), "multi")) {
            if (InterstitialAds.getListener() != null) {
                InterstitialAds.getListener().onPrepared(this);
            }
        }
    }

    protected void notifyLoaded() {
        loadStartTime = System.currentTimeMillis();
        isLoaded = true;
        isFailed = false;
        isPending = true;
        isLoading = false;
        notified = false;
        isDone = true;
        cancelTimeout();
        if (listener != null) {
            listener.onLoaded(this);
        }
        if (!TextUtils.equals(getName(), "multi")) {
            if (InterstitialAds.getListener() != null) {
                InterstitialAds.getListener().onLoaded(this);
            }
        }
    }

    protected void notifyTimeout() {
        isLoading = false;
        isFailed = true;
        isLoaded = false;
        isPending = false;
        isDone = true;
        cancelTimeout();
        if (listener != null) {
            listener.onTimeout(this);
        }
        if (!TextUtils.equals(getName(), "multi")) {
            if (InterstitialAds.getListener() != null) {
                InterstitialAds.getListener().onTimeout(this);
            }
        }
    }

    /**
     * Releases the `adStore` slot and marks the ad as no longer loaded, so it cannot be shown
     * twice.
     */
    protected void notifyClosed() {
        adStore.release(mContext);
        isLoaded = false;
        if (listener != null)
            listener.onClosed(this);
        if (!TextUtils.equals(getName(), "multi")) {
            if (InterstitialAds.getListener() != null) {
                InterstitialAds.getListener().onClosed(this);
            }
        }
    }

    /**
     * The instance listener hears every click, but the global listener hears only the first click
     * after each load.
     */
    protected void notifyClicked() {
        if (listener != null) {
            listener.onClicked(this);
        }
        if (!TextUtils.equals(getName(), "multi")) {
            if (InterstitialAds.getListener() != null) {
                if (!notified) {
                    notified = true;
                    InterstitialAds.getListener().onClicked(this);
                }
            }
        }
    }

    /**
     * Reports through `onFinished`. It does not set `isFailed`, so only a timeout marks an
     * instance as failed for the composite's all-failed check.
     */
    protected void notifyFailed() {
        isLoaded = false;
        isPending = false;
        isLoading = false;
        isDone = true;
        cancelTimeout();
        if (listener != null) {
            listener.onFinished(this);
        }
        if (!TextUtils.equals(getName(), "multi")) {
            if (InterstitialAds.getListener() != null) {
                InterstitialAds.getListener().onFinished(this);
            }
        }
    }




}
