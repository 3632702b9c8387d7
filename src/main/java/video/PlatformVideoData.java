package video;

import android.app.Activity;

import adcore.AdConfig;

/**
 * The loader's ad for one placement: MultiVideoData over the placement's networks.
 */
public class PlatformVideoData extends MultiVideoData {

    public PlatformVideoData(Activity activity, String adId) {
        this.activity = activity;
        this.adId = adId;
        // Both fields are set before createAdHolder runs.
        createAdHolder();
    }

    @Override
    public void startLoad() {
        // Read at each new round, so a new priority reaches the next load.
        if (!loading) {
            AdConfig config = VideoAdLoader.adConfigMap == null ? null : VideoAdLoader.adConfigMap.get(adId);
            // A placement without its own config uses the loader's global order.
            positions = config != null ? config.positions : VideoAdLoader.positions;
        }
        super.startLoad();
    }
}
