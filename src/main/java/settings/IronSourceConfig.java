/*
 * Maps the game's rewarded-video placement to IronSource's default placement name; the map is
 * filled once, when the class loads.
 */
package settings;

import java.util.HashMap;
import java.util.Map;

public class IronSourceConfig {

    /** Placement -> IronSource placement name. */
    public static Map<String, String> placementIds = new HashMap<>();

    static {
        placementIds.put("reward_video", "DefaultRewardedVideo");
    }
}
