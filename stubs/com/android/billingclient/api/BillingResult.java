// Stand-in for the Google Play Billing Library 2.x (com.android.billingclient.api): a call's outcome.
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
