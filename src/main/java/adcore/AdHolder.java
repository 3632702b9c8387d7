package adcore;

import android.content.Context;

import adconfig.AdLimit;

/** Show cap of one network and ad kind; the limits and counts live in AdLimit. */
public class AdHolder {

    private final Context context;
    private final String sdk;
    private final String kind;

    private AdHolder(Context context, String sdk, String kind) {
        this.context = context;
        this.sdk = sdk;
        this.kind = kind;
    }

    public static AdHolder create(Context context, String sdk, String kind) {
        return new AdHolder(context, sdk, kind);
    }

    public boolean isLimited() {
        return AdLimit.isCapped(context, sdk, kind);
    }

    /** Counts one show. */
    public void reward(Context context) {
        AdLimit.countShow(context, sdk, kind);
    }
}
