/*
 * Keeps one composite ad per placement name, created lazily with the context given to `init`.
 * Entries are never removed. The first `getAd` starts a repeating 20-minute poll (1000 × 60 × 20 =
 * 1,200,000 ms) that calls `reloadIfExpired` on every registered ad.
 */
package ads.interstitial;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

public class InterstitialManager {

    private static InterstitialManager instance = new InterstitialManager();

    private static Context mContext;

    private static Map<String, InterstitialAdData> adsByName = new HashMap<>();

    public static void init(Context context) {
        mContext = context;
    }

    public static InterstitialManager getInstance() {
        return instance;
    }

    private InterstitialManager() {
    }

    Handler pollHandler = null;
    Runnable pollTask = null;

    /**
     * Each call also makes sure the poll is scheduled. A placement seen for the first time gets a
     * new `MultiInterstitialData`.
     */
    public InterstitialAdData getAd(String placement) {
        InterstitialAdData data;
        if (adsByName.containsKey(placement)) {
            data = adsByName.get(placement);
        } else {
            MultiInterstitialData md = new MultiInterstitialData(mContext, placement);
            adsByName.put(placement, md);
            data = md;
        }
        schedulePoll();
        return data;
    }

    /**
     * The handler is created only once, on the thread of the first `getAd`. The task reposts
     * itself after each run, so the poll repeats for as long as `pollHandler` is set.
     */
    private void schedulePoll() {
        if (pollHandler == null) {
            pollHandler = new Handler();
            pollTask = new Runnable() {
                @Override
                public void run() {
                    pollAds();
                    if (pollHandler != null) {
                        pollHandler.postDelayed(pollTask, 1000 * 60 * 20);
                    }
                }
            };
            pollHandler.postDelayed(pollTask, 1000 * 60 * 20);
        }
    }

    /**
     * For composites this reloads every sub-ad, because `MultiInterstitialData` overrides
     * `reloadIfExpired` to skip the expiry test.
     */
    private void pollAds() {
        for (String key : adsByName.keySet()) {
            adsByName.get(key).reloadIfExpired();
        }
    }

}
