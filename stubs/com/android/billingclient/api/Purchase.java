// Stand-in for the Google Play Billing Library 2.x (com.android.billingclient.api): a completed purchase.
package com.android.billingclient.api;

public class Purchase {
    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    public String getSku() {
        return sku;
    }

    /**
     * Always PURCHASED in this stub, unlike the real class.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }
}
