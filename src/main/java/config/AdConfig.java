/*
 * Holds one shared set of per-network unit id maps, each filled by ids with the same four
 * placements.
 */
package config;

import java.util.HashMap;
import java.util.Map;

/**
 * Unit ids per network: placement -> unit id.
 */
public class AdConfig {

    /**
     * Shared instance the ad units read, as in AdmobBannerUnit's loadConfig.
     */
    public static AdConfig current = new AdConfig();

    public Map<String, String> admobIds = ids("ADMOB");
    public Map<String, String> adxIds = ids("ADX");
    public Map<String, String> facebookIds = ids("FACEBOOK");

    private static Map<String, String> ids(String network) {
        Map<String, String> ids = new HashMap<>();
        // The network name is joined into each value: ids("ADX") maps "reward_video" to
        // "YOUR_ADX_REWARDED_ID".
        ids.put("reward_video", "YOUR_" + network + "_REWARDED_ID");
        ids.put("inter_level_complete", "YOUR_" + network + "_LEVEL_COMPLETE_INTERSTITIAL_ID");
        ids.put("inter_game_resume", "YOUR_" + network + "_GAME_RESUME_INTERSTITIAL_ID");
        ids.put("banner_bottom", "YOUR_" + network + "_BANNER_ID");
        return ids;
    }
}
