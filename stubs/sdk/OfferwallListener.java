// Stand-in for the IronSource SDK (com.ironsource.mediationsdk.sdk, package prefix stripped): OfferwallListener,
// with the obfuscated names uT (offerwall opened) and uU (offerwall closed).
package sdk;

import logger.IronSourceError;

public interface OfferwallListener {

    void onOfferwallAvailable(boolean available);

    /** The offerwall opened. */
    void uT();

    void onOfferwallShowFailed(IronSourceError error);

    boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag);

    void onGetOfferwallCreditsFailed(IronSourceError error);

    /** The offerwall closed. */
    void uU();
}
