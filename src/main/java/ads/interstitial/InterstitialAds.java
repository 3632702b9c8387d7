/*
 * Static entry point for interstitials. It holds the global SDK id order, the per-placement slot
 * configs, the factory and the global listener. Each load, readiness or show request looks up, by
 * placement name, the composite ad that `InterstitialManager` creates on first use, and then
 * delegates to it. `init` and `setFactory` must run before the first load, because the composite
 * needs the stored context and builds its sub-ads through the factory.
 */
package ads.interstitial;

import android.content.Context;

import common.Logger;
import common.SlotConfig;

import java.util.Map;

public class InterstitialAds {


    /**
     * Default source order, used when a placement has no entry in `slotConfigs`.
     */
    public static int[] sdkIds;
    public static boolean randomOrder;
    /**
     * Per-placement overrides of ids and order, keyed by placement id.
     */
    public static Map<String, SlotConfig> slotConfigs;

    private static double defaultRatio = 100;
    private static InterstitialListener listener;

    public static void init(Context context, int[] ids) {
        InterstitialManager.init(context);
        setSdkIds(ids, false);
    }

    /**
     * A null array is ignored and keeps the previous ids. The array is stored by reference, and
     * the composite detects changes by identity.
     */
    public static void setSdkIds(int[] ids, boolean randomOrder) {
        if (ids == null)
            return;
        InterstitialAds.sdkIds = ids;
        InterstitialAds.randomOrder = randomOrder;
        Logger.saveSdkIds("interstitial", ids, randomOrder);
    }

    public static void setSlotConfigs(Map<String, SlotConfig> slotMap) {
        slotConfigs = slotMap;
        Logger.saveSlotConfigs("interstitial", slotConfigs);
    }

    public static void setFactory(InterstitialFactory factory) {
        MultiInterstitialData.factory = factory;
    }





    /**
     * The returned object is the shared composite for that name, so repeated calls reload the same
     * instance.
     */
    public static InterstitialAdData loadInterstitial(String name) {
        InterstitialAdData ad = InterstitialManager.getInstance().getAd(name);
        ad.loadAd();
        return ad;
    }

    public static boolean isAdReady(String name) {
        return InterstitialManager.getInstance().getAd(name).isAdReady();
    }

    public static boolean show(String name) {
        return InterstitialManager.getInstance().getAd(name).showAd();
    }





    public static void setListener(InterstitialListener l) {
        listener = l;
    }

    public static InterstitialListener getListener() {
        return listener;
    }

    public interface InterstitialSettings {

    }

    private static InterstitialSettings settings;
}
