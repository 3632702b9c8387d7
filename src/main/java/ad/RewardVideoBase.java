package ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Base of the network adapters: SDK events come in through onLoaded, onLoadFailed, onShown,
 * onRewardEarned, onClicked and onClosed and go on to the video.RewardVideoBase hooks.
 */
public abstract class RewardVideoBase extends video.RewardVideoBase {

    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected Context context;
    /** The placement, the key of the id maps. */
    protected String configKey;
    /**
     * True only from onLoaded until the next show, close, failure or new request.
     */
    protected boolean adLoaded;
    protected boolean isRequesting;
    /**
     * Set once a load failure has been reported; requestAd clears it for the next attempt.
     */
    protected boolean failureHandled;

    public RewardVideoBase(Activity activity, String adId) {
        super(activity, adId);
        context = activity;
        configKey = adId;
        // The base constructor resolved the ids before configKey was set.
        adUnitId = getAdUnitId();
        adUnitIdBackup = adUnitId;
    }

    public abstract String getConfigAdId();

    public abstract void showAd();

    public abstract boolean isAdReady();

    @Override
    public String getAdUnitId() {
        return getConfigAdId();
    }

    @Override
    public boolean isReady() {
        return isAdReady();
    }

    @Override
    public void show() {
        showAd();
    }

    @Override
    public void startLoad() {
        // The base class runs first, then the adapter's request starts with cleared flags.
        super.startLoad();
        requestAd();
    }

    public boolean isEnabled() {
        return isAvailable();
    }

    /**
     * Resets all three flags so that state from an earlier load never carries into the new one.
     */
    public void requestAd() {
        adLoaded = false;
        isRequesting = false;
        failureHandled = false;
    }

    /**
     * Marks the request as in flight before the base is told about the preload.
     */
    protected void onRequestStarted() {
        isRequesting = true;
        notifyPreload();
    }

    protected void onLoaded() {
        isRequesting = false;
        adLoaded = true;
        onLoadSuccess();
    }

    protected void onLoadFailed(int code, String message) {
        isRequesting = false;
        adLoaded = false;
        failureHandled = true;
        onLoadFail(code, message);
    }

    /**
     * A shown ad cannot be shown again, so it stops counting as loaded when it opens, not when it
     * closes.
     */
    protected void onShown() {
        adLoaded = false;
        onOpen();
    }

    protected void onClosed() {
        adLoaded = false;
        onClose();
    }

    protected void onRewardEarned() {
        onReward();
    }

    protected void onClicked() {
        onClick();
    }
}
