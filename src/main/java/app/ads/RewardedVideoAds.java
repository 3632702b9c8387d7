/*
 * Default rewarded-video placement name, matching a key of the unit id maps.
 */
package app.ads;

public class RewardedVideoAds {
    public static final String defaultPlacementName = "reward_video";
}
