// Stand-in for the Google Play Billing Library 2.x (com.android.billingclient.api): the client. Nothing is
// paid: a purchase flow ends USER_CANCELED and the history is empty, unless a test records a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
    }

    public static final class SkuType {
        public static final String SUBS = "subs";
    }

    private static final Set<String> purchased = new LinkedHashSet<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Test only: the next purchase flow for sku ends with that purchase, and the history holds it. */
    public static void recordPurchase(String sku) {
        purchased.add(sku);
    }

    /** Test only: forgets the recorded purchases. */
    public static void clearPurchases() {
        purchased.clear();
    }

    /**
     * The context is ignored in this stub.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Setup always finishes OK on the next main-looper turn here, while the real client can
        // report failures such as BILLING_UNAVAILABLE.
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            details.add(new SkuDetails(sku));
        }
        main.post(() -> detailsListener.onSkuDetailsResponse(result(), ready ? details : null));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result();
        }
        String sku = params.getSku();
        main.post(() -> {
            if (purchased.contains(sku)) {
                List<Purchase> list = new ArrayList<>();
                list.add(new Purchase(sku));
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), list);
            } else {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
            }
        });
        return result();
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener historyListener) {
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        for (String sku : purchased) {
            records.add(new PurchaseHistoryRecord(sku));
        }
        main.post(() -> historyListener.onPurchaseHistoryResponse(result(), ready ? records : null));
    }

    private BillingResult result() {
        return new BillingResult(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing in this stub, and build() checks neither this nor the listener, while the
         * real 2.x builder throws when either is missing.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
