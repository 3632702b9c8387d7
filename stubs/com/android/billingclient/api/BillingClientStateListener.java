// Stand-in for the Google Play Billing Library 2.x (com.android.billingclient.api): the connection callback.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);
}
