/*
 * Keeps, for the current activity, one reward video per ad id, created on first request as a
 * PlatformVideoData and reused afterwards. init replaces the single instance only for a different
 * activity, so calling it again with the same activity keeps the existing videos.
 */
package video;

import android.annotation.SuppressLint;
import android.app.Activity;

import java.util.HashMap;

public class VideoDataManager {
    private final HashMap<String, RewardVideoBase> videoDataMap = new HashMap<>();
    private final Activity activity;

    @SuppressLint("StaticFieldLeak")
    private static VideoDataManager instance;

    private VideoDataManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * A new activity, such as a recreated one, gets a new instance with fresh ad data.
     */
    public static void init(Activity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new VideoDataManager(activity);
        }
    }

    public static VideoDataManager getInstance() {
        // Null until init has run.
        return instance;
    }

    public RewardVideoBase getVideoData(String adId) {
        RewardVideoBase videoData;
        if (videoDataMap.containsKey(adId)) {
            videoData = videoDataMap.get(adId);
        } else {
            videoData = new PlatformVideoData(activity, adId);
            videoDataMap.put(adId, videoData);
        }
        return videoData;
    }

    public void recycle() {
        for (RewardVideoBase videoData : videoDataMap.values()) {
            videoData.recycle();
        }
        // After clearing, the next request for any id builds a new video.
        videoDataMap.clear();
    }
}
