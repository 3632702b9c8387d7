// Stand-in for the Google Play Billing Library 2.x (com.android.billingclient.api): SKU details results.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
