package config;

import java.util.Arrays;
import java.util.List;

public class AdPlacements {

    /** The interstitial placements the game uses. */
    public static final List<String> AD_PRELOAD_PLACEMENTS = Arrays.asList("inter_level_complete", "inter_game_resume");
}
