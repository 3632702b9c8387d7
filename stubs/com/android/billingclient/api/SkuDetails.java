// Stand-in for the Google Play Billing Library 2.x (com.android.billingclient.api): a product's details.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
