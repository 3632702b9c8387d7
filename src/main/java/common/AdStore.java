package common;

import android.content.Context;

import adconfig.AdLimit;

/**
 * One SDK's daily show cap for one ad kind, held by AdLimit.
 */
public class AdStore {

    private final Context context;
    private final String sdk;
    private final String kind;

    protected AdStore(Context context, String sdk, String kind) {
        this.context = context;
        this.sdk = sdk;
        this.kind = kind;
    }

    public static AdStore create(Context context, String sdk, String kind) {
        return new AdStore(context, sdk, kind);
    }

    /**
     * Never capped for an sdk and kind that AdLimit has no limit for.
     */
    public boolean isCapped() {
        return AdLimit.isCapped(context, sdk, kind);
    }

    /** Counts one show. */
    public void release(Context context) {
        // A null context falls back to the one given at creation.
        AdLimit.countShow(context != null ? context : this.context, sdk, kind);
    }
}
