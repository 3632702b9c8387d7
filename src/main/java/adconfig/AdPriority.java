/*
 * Parses server-sent SDK orders and hands them to the video, interstitial and banner code; the
 * interstitial and banner setters get false as their second argument.
 */
package adconfig;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import ads.AdManager;
import ads.interstitial.InterstitialAds;
import video.VideoAdLoader;

/**
 * SDK orders from the game's server, e.g. {"video":[15,3,2],"interstitial":[3],"banner":[3]}.
 * A missing key keeps that kind's order.
 */
public class AdPriority {

    private static final String TAG = "AdPriority";

    public static void apply(String text) {
        int[] video;
        int[] interstitial;
        int[] banner;
        // All three arrays are read before any is applied, so one malformed key leaves every order
        // unchanged.
        try {
            JSONObject o = new JSONObject(text);
            video = ids(o, "video");
            interstitial = ids(o, "interstitial");
            banner = ids(o, "banner");
        } catch (Exception e) {
            Log.e(TAG, "ad priority not applied: " + text, e);
            return;
        }
        // The three setters ignore null, keeping that kind's order.
        VideoAdLoader.setPositions(video);
        InterstitialAds.setSdkIds(interstitial, false);
        AdManager.setBannerIds(banner, false);
    }

    private static int[] ids(JSONObject o, String key) throws Exception {
        if (!o.has(key)) return null;
        // A key that holds something other than an array, or an array with a non-integer, throws
        // here and rejects the whole text.
        JSONArray a = o.getJSONArray(key);
        int[] ids = new int[a.length()];
        for (int i = 0; i < ids.length; i++) ids[i] = a.getInt(i);
        return ids;
    }
}
