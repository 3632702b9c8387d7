/*
 * Starts the IronSource mediation SDK for the given activity and app key.
 */
package sdk;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;

public class SdkInit {
    public static void init(Activity activity, String appKey) {
        IronSource.init(activity, appKey);
    }
}
