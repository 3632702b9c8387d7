package adcore;

import android.content.Context;

import common.AdStore;

/** Show cap of one network and ad kind, under the names the video code calls. */
public class AdHolder extends AdStore {

    private AdHolder(Context context, String sdk, String kind) {
        super(context, sdk, kind);
    }

    public static AdHolder create(Context context, String sdk, String kind) {
        return new AdHolder(context, sdk, kind);
    }

    /**
     * True once today's shows reach the server limit. Never true when there is no limit for this
     * sdk and kind.
     */
    public boolean isLimited() {
        return isCapped();
    }

    /** Counts one show. */
    public void reward(Context context) {
        // A null context falls back to the one given at creation.
        release(context);
    }
}
