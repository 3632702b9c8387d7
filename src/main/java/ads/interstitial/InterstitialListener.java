/*
 * Callbacks for the lifecycle events that `InterstitialAdData` reports for a single source or a
 * composite.
 */
package ads.interstitial;

public interface InterstitialListener {

    void onPrepared(InterstitialAdData ad);

    void onLoaded(InterstitialAdData ad);

    void onTimeout(InterstitialAdData ad);

    void onClosed(InterstitialAdData ad);

    void onClicked(InterstitialAdData ad);

    void onFinished(InterstitialAdData ad);
}
