/*
 * Routes the video factory hook to createAd, so subclasses build only ad.RewardVideoBase adapters;
 * the platform code arrives as createAd's type.
 */
package ad;

import android.app.Activity;

public abstract class RewardAdFactoryBase extends video.RewardAdFactoryBase {

    /** Null for a code with no adapter. */
    public abstract RewardVideoBase createAd(Activity activity, int type, String id);

    @Override
    public video.RewardVideoBase createVideoData(Activity activity, int platform, String appExtraId) {
        return createAd(activity, platform, appExtraId);
    }
}
