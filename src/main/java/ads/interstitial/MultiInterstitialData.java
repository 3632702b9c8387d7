/*
 * A composite that fans one placement out to several SDK sources and acts as the listener for all
 * of them. On `loadAd` it takes ids from the placement's slot config or the global list, and
 * builds sub-ads through the factory when the id array changes. It then loads every sub-ad that is
 * not limited. It reports loaded on the first ready sub-ad, timeout only when every sub-ad has
 * failed, and failure as soon as any one fails. Showing picks the first eligible sub-ad in array
 * order, and that order may be shuffled after the first sub-ad closes.
 */
package ads.interstitial;

import android.content.Context;

import common.Logger;
import common.SlotConfig;
import com.ads.AdUtils;

import java.util.Map;

public class MultiInterstitialData extends InterstitialAdData implements InterstitialListener {

    String TAG = "multiInterstitialData";

    /**
     * Array order is priority order. Slots for ids that the factory rejects, or that are limited
     * at creation, stay null at the end.
     */
    private InterstitialAdData[] subAds = null;

    private int[] subIds = null;

    static InterstitialFactory factory;

    /**
     * Set when the first sub-ad closes, and consumed by the next `loadAd` to allow a shuffle.
     */
    private boolean needsRefresh = false;

    /**
     * `initCache` runs after `super` so that `adStore` exists. `loadConfig` returns null, so
     * `adId` stays null.
     */
    public MultiInterstitialData(Context context, String placementId) {
        super(context, placementId);
        initCache();
    }


    @Override
    public void recycle() {
        super.recycle();
        releaseAds();
    }

    /**
     * Dropping the array makes the next `loadAd` rebuild the sub-ads from `subIds`.
     */
    private void releaseAds() {
        if (subAds != null) {
            for (InterstitialAdData ad : subAds) {
                if (ad != null) {
                    ad.recycle();
                }
            }
            subAds = null;
        }
    }

    /**
     * Reloads every sub-ad unconditionally, so the manager's 20-minute poll refreshes them all.
     * Their `isLoading` and `isLoaded` flags are not checked first.
     */
    @Override
    public void reloadIfExpired() {
        if (subAds == null)
            return;
        for (InterstitialAdData ad : subAds) {
            if (ad != null) {
                ad.loadAd();
            }
        }
    }

    /**
     * Returns the result of the first sub-ad that is both not limited and ready; the later ones
     * are not tried.
     */
    @Override
    protected boolean show() {
        if (subAds != null) {
            for (InterstitialAdData sub : subAds) {
                if (sub == null) {
                    continue;
                }
                if (!sub.isLimited()) {
                    if (sub.isAdReady()) {
                        return sub.showAd();
                    }
                }

            }
        }
        return false;
    }

    @Override
    protected boolean isAdReady() {
        if (subAds != null) {
            for (InterstitialAdData sub : subAds) {
                if (sub == null) {
                    continue;
                }
                if (!sub.isLimited()) {
                    if (sub.isAdReady()) {
                        return true;
                    }
                }

            }
        }
        return false;
    }

    @Override
    protected Map<String, String> loadConfig() {
        return null;
    }

    private boolean isSubReady(InterstitialAdData sub) {
        return sub != null && sub.isAdReady();
    }

    @Override
    public void onPrepared(InterstitialAdData ad) {

    }

    /**
     * A call made during a running load is ignored, and `isLoading` is cleared by a load, timeout
     * or failure. Taking `needsRefresh` before `super.loadAd` consumes the flag once. That call
     * also starts the 24 s composite timer.
     */
    @Override
    public void loadAd() {
        if (isLoading) return;
        boolean needsRefresh = this.needsRefresh;
        this.needsRefresh = false;
        super.loadAd();

        Context context = mContext;
        if (context == null) {
            return;
        }
        boolean randomOrder = InterstitialAds.randomOrder;
        int[] ids = InterstitialAds.sdkIds;
        if (InterstitialAds.slotConfigs != null && InterstitialAds.slotConfigs.get(placementId) != null) {
            SlotConfig config = InterstitialAds.slotConfigs.get(placementId);
            ids = config.sdkIds;
            randomOrder = config.randomOrder;
        }

        // Compares by reference, so a newly set array rebuilds the sub-ads even if its contents
        // match.
        if (ids != subIds) {
            releaseAds();
            subIds = ids;
        }

        if (needsRefresh && randomOrder) {
            AdUtils.shuffle(subAds);
        }

        if (subIds == null) {
            return;
        }

        // Example: ids {1,2,3} with source 2 limited gives [a1, a3, null]. The array keeps the
        // length of `subIds`.
        if (subAds == null || subAds.length == 0) {
            subAds = new InterstitialAdData[subIds.length];
            int index = 0;
            for (int id : subIds) {
                InterstitialAdData subAd = factory.createAd(context, id, placementId);
                if (subAd == null) {
                    continue;
                }
                subAd.initCache();
                if (!subAd.isLimited()) {
                    Logger.log(TAG, "创建读取 sdk: " + subAd.getDisplayName());
                    subAds[index] = subAd;
                    index++;
                } else {
                    Logger.log("AdLimit_interstitial_" + subAd.getName(), subAd.getName() + " interstitial " + "广告id为空或者广告受限制，不创建");
                }
            }

        }

        // `isLimited` is checked again here, so a source capped since creation keeps its slot but
        // is not loaded.
        for (InterstitialAdData sub : subAds) {
            if (sub != null) {
                if (!sub.isLimited()) {
                    sub.setListener(this);
                    Logger.log(TAG, "缓存读取 sdk: " + sub.getDisplayName());
                    sub.loadAd();
                }
            }
        }

    }

    @Override
    protected void clearData() {
        // reload 时不清除缓存，不清除广告
    }

    @Override
    public String getName() {
        return "multi";
    }

    /**
     * Longer than the 6000 ms default for a single source, so it acts as the backstop timer over
     * all sub-loads.
     */
    @Override
    public long getTimeoutMs() {
        return 24000;
    }

    /**
     * `isPending` stays true after the first report until the next `loadAd`, so later sub-ads that
     * load do not report again.
     */
    @Override
    public void onLoaded(InterstitialAdData ad) {
        if (isSubReady(ad)) {
            if (isPending) {
                return;
            }
            notifyLoaded();
        }
    }

    /**
     * Any non-null sub-ad that has not failed blocks the report. Example: three sub-ads where two
     * timed out and one is still loading give no event. If every slot is null, `allFail` stays
     * true and the timeout is reported.
     */
    @Override
    public void onTimeout(InterstitialAdData ad) {
        if (subAds != null && subAds.length > 0) {
            boolean allFail = true;
            for (InterstitialAdData e : subAds) {
                if (e == null) {
                    continue;
                }
                if (e.isFailed && allFail) {
                    allFail = true;
                } else {
                    allFail = false;
                }
            }
            if (allFail) {
                notifyTimeout();
            }
        }
    }

    /**
     * Reads `subAds[0]` directly, so `subAds` must be non-null at this point. Closing the
     * top-priority source enables a shuffle on the next load when random order is on.
     */
    @Override
    public void onClosed(InterstitialAdData ad) {
        if (subAds[0] == ad) {
            needsRefresh = true;
        }
        notifyClosed();
    }

    @Override
    public void onClicked(InterstitialAdData ad) {
        notifyClicked();
    }

    /**
     * A single sub-ad failing ends the composite as failed, even while other sub-ads are still
     * loading.
     */
    @Override
    public void onFinished(InterstitialAdData ad) {
        notifyFailed();
    }

}
