/*
 * Builds an ad-unit EventTracker around the app's EventListener and installs it as the ad units'
 * single tracker, so every ad event goes through the listener.
 */
package events;

import android.content.Context;

import java.util.Map;

import ads.AdManager;
import callbacks.EventListener;

/**
 * Hands the app's analytics listener on to the ad units' event tracker.
 */
public class EventRegistry {

    public static void register(final EventListener listener) {
        AdManager.setEventTracker(new AdManager.EventTracker() {
            @Override
            public void onEventValue(Context context, String postfix, Map<String, String> dict, int delta) {
                // Forwarded unchanged, dictionary and delta included.
                listener.onEventValue(context, postfix, dict, delta);
            }

            @Override
            public void onEvent(Context context, String event, String value) {
                // The value argument is dropped; the listener gets only the context and the event
                // name.
                listener.onEvent(context, event);
            }
        });
    }
}
