/*
 * Abstract factory that builds the concrete ad source for one SDK id and placement.
 */
package ads.interstitial;

import android.content.Context;

public abstract class InterstitialFactory {
    public abstract InterstitialAdData createAd(Context context,int which,String placementId);
}
