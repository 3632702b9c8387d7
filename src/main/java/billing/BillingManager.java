package billing;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.game.fun.mergetoys.App;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Cocos2dxJavascriptJavaBridgeWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import utils.LogUtil;

/**
 * Subscriptions through Play Billing. Results go to the script as
 * cc.PlatformOS.onSubscribeResult("<sku>", true|false) and cc.PlatformOS.onPurchaseHistory('<sku ids>').
 */
public class BillingManager implements PurchasesUpdatedListener {
    private static final BillingManager instance = new BillingManager();
    private BillingClient client;
    private boolean connecting;
    // Work that waits for the connection; each task checks ready() itself.
    private final List<Runnable> waiting = new ArrayList<>();
    private String flowSku;

    public static BillingManager getInstance() {
        return instance;
    }

    public void attach(Context context) {
        detach(context);
        client = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
        whenConnected(() -> { });
    }

    public void detach(Context context) {
        if (client != null) {
            client.endConnection();
            client = null;
        }
        connecting = false;
        waiting.clear();
    }

    public void subscribe(String sku) {
        whenConnected(() -> {
            if (!ready()) {
                sendSubscribeResult(sku, false);
                return;
            }
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(Collections.singletonList(sku)).setType(BillingClient.SkuType.SUBS).build();
            client.querySkuDetailsAsync(params, (result, details) -> {
                if (result.getResponseCode() != BillingResponseCode.OK || details == null || details.isEmpty()
                        || !ready() || AppActivity.sApp == null) {
                    sendSubscribeResult(sku, false);
                    return;
                }
                flowSku = sku;
                BillingFlowParams flow = BillingFlowParams.newBuilder().setSkuDetails(details.get(0)).build();
                if (client.launchBillingFlow(AppActivity.sApp, flow).getResponseCode() != BillingResponseCode.OK) {
                    flowSku = null;
                    sendSubscribeResult(sku, false);
                }
            });
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        String sku = flowSku;
        flowSku = null;
        boolean paid = false;
        if (result.getResponseCode() == BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    paid = true;
                    sku = purchase.getSku();
                }
            }
        }
        if (sku != null) {
            sendSubscribeResult(sku, paid);
        }
    }

    public void queryPurchaseHistory() {
        whenConnected(() -> {
            if (!ready()) {
                LogUtil.log("BillingManager", "purchase history: billing unavailable");
                return;
            }
            client.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS, (result, records) -> {
                if (result.getResponseCode() != BillingResponseCode.OK || records == null) {
                    LogUtil.log("BillingManager", "purchase history failed: " + result.getResponseCode());
                    return;
                }
                List<String> skus = new ArrayList<>();
                for (PurchaseHistoryRecord record : records) {
                    skus.add(record.getSku());
                }
                // Gson escapes ' as \u0027, so the array fits the single-quoted script string.
                toScript("cc.PlatformOS.onPurchaseHistory('" + App.gson.toJson(skus) + "');");
            });
        });
    }

    private boolean ready() {
        return client != null && client.isReady();
    }

    private void whenConnected(Runnable task) {
        waiting.add(task);
        if (client == null || client.isReady()) {
            runWaiting();
            return;
        }
        if (connecting) {
            return;
        }
        connecting = true;
        final BillingClient connectingClient = client;
        client.startConnection(result -> {
            // A client replaced or detached meanwhile is ignored.
            if (client == connectingClient) {
                connecting = false;
                runWaiting();
            }
        });
    }

    private void runWaiting() {
        List<Runnable> tasks = new ArrayList<>(waiting);
        waiting.clear();
        for (Runnable task : tasks) {
            task.run();
        }
    }

    private static void sendSubscribeResult(String sku, boolean paid) {
        toScript("cc.PlatformOS.onSubscribeResult(" + App.gson.toJson(sku) + ", " + paid + ");");
    }

    private static void toScript(String js) {
        if (AppActivity.sApp != null) {
            AppActivity.sApp.runOnGLThread(() -> Cocos2dxJavascriptJavaBridgeWrapper.evalString(js));
        } else {
            Cocos2dxJavascriptJavaBridgeWrapper.evalString(js);
        }
    }
}
