// Stand-in for the Google Play Billing Library 2.x (com.android.billingclient.api): a purchase history entry.
package com.android.billingclient.api;

public class PurchaseHistoryRecord {
    private final String sku;

    PurchaseHistoryRecord(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
