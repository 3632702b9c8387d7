package common;

/**
 * A placement's own interstitial SDK codes and order.
 */
public class SlotConfig {
    /**
     * Logger.saveSlotConfigs prints only the placement names, not these codes.
     */
    public int[] sdkIds;
    public boolean randomOrder;
}
