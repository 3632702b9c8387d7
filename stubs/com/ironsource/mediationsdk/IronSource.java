// Stand-in for the IronSource SDK (com.ironsource.mediationsdk): IronSource, the offerwall and
// rewarded video. init makes the offerwall available and starts loading a rewarded video (once a
// rewarded listener is set); both fill while fill is on. Events come back on the main looper.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource {

    /** Off only in tests: the offerwall and rewarded videos are not available. */
    public static boolean fill = true;

    /** The user id the offerwall was last opened for (what tests read). */
    public static String shownOfferwallUserId;

    private static boolean initialized;
    private static String userId;
    private static OfferwallListener offerwallListener;
    private static boolean offerwallAvailable;
    private static RewardedVideoListener videoListener;
    private static boolean videoAvailable;

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * Empty here; the real SDK tracks the activity lifecycle through these.
     */
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void shouldTrackNetworkState(Activity activity, boolean track) {
    }

    public static void setUserId(String id) {
        userId = id;
    }

    /**
     * The app key is ignored; the real init registers it with IronSource.
     */
    public static void init(Activity activity, String appKey) {
        initialized = true;
        if (!offerwallAvailable) {
            post(() -> {
                offerwallAvailable = fill;
                if (offerwallListener != null) {
                    offerwallListener.onOfferwallAvailable(offerwallAvailable);
                }
            });
        }
        loadVideo();
    }

    public static void setOfferwallListener(OfferwallListener listener) {
        offerwallListener = listener;
    }

    public static boolean isOfferwallAvailable() {
        return offerwallAvailable;
    }

    public static void showOfferwall() {
        post(() -> {
            if (offerwallListener == null) {
                return;
            }
            if (fill && offerwallAvailable) {
                shownOfferwallUserId = userId;
                Log.i("IronSource", "offerwall shown for user " + userId);
                offerwallListener.onOfferwallOpened();
            } else {
                offerwallListener.onOfferwallShowFailed(new IronSourceError(1000, "Offerwall is not available"));
            }
        });
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        videoListener = listener;
        loadVideo();
    }

    public static boolean isRewardedVideoAvailable() {
        return videoAvailable && fill;
    }

    public static void showRewardedVideo(String placementName) {
        final RewardedVideoListener listener = videoListener;
        if (listener == null) {
            return;
        }
        if (!isRewardedVideoAvailable()) {
            post(() -> listener.onRewardedVideoAdShowFailed(new IronSourceError(509, "No ads to show")));
            return;
        }
        videoAvailable = false;
        post(() -> {
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoAdStarted();
            listener.onRewardedVideoAdEnded();
            listener.onRewardedVideoAdRewarded(new Placement(placementName));
            listener.onRewardedVideoAdClosed();
            loadVideo();
        });
    }

    // Loads the next rewarded video once init has run and a listener is set; the outcome is reported
    // as an availability change. No pending flag: Robolectric drops queued posts between tests.
    private static void loadVideo() {
        if (!initialized || videoListener == null || isRewardedVideoAvailable()) {
            return;
        }
        post(() -> {
            videoAvailable = fill;
            if (videoListener != null) {
                videoListener.onRewardedVideoAvailabilityChanged(videoAvailable);
            }
        });
    }
}
