/*
 * Builds the platform-specific reward video for a platform id and ad id.
 */
package video;

import android.app.Activity;

public abstract class RewardAdFactoryBase {
    public abstract RewardVideoBase createVideoData(Activity activity, int platform, String appExtraId);
}
