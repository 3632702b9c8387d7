// Stand-in for the AdMob SDK (com.google.android.gms.ads): AdRequest, an ad request (nothing in it).
package com.google.android.gms.ads;

public class AdRequest {

    /** Error code given to onAdFailedToLoad when no ad fills the request. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
