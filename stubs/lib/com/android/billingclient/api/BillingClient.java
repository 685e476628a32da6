// Stand-in for Play Billing client 1.x (com.android.billingclient:billing), not the real library.
// It never reaches Google Play and never grants anything: setup succeeds, the inventory holds no
// purchases, no product is known, purchase flows end as ITEM_UNAVAILABLE and consumes as ITEM_NOT_OWNED.
// Results come on the main thread, as the real client delivers them.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class BillingClient {

    public interface BillingResponse {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int ITEM_UNAVAILABLE = 4;
        int ERROR = 6;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
    }

    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is dropped, so build checks only the listener. The real builder keeps the
     * context and throws IllegalArgumentException when it is null.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        ready = true;
        mainHandler.post(() -> stateListener.onBillingSetupFinished(BillingResponse.OK));
    }

    public void endConnection() {
        ready = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Once connected, every feature string counts as supported here. The real client asks Google
     * Play and can answer FEATURE_NOT_SUPPORTED.
     */
    public int isFeatureSupported(String feature) {
        return ready ? BillingResponse.OK : BillingResponse.SERVICE_DISCONNECTED;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(BillingResponse.SERVICE_DISCONNECTED, null);
        }
        return new Purchase.PurchasesResult(BillingResponse.OK, new ArrayList<>());
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        mainHandler.post(() -> responseListener.onSkuDetailsResponse(BillingResponse.OK, new ArrayList<>()));
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        mainHandler.post(() -> listener.onPurchasesUpdated(BillingResponse.ITEM_UNAVAILABLE, null));
        return BillingResponse.ITEM_UNAVAILABLE;
    }

    public void consumeAsync(final String purchaseToken, final ConsumeResponseListener responseListener) {
        mainHandler.post(() -> responseListener.onConsumeResponse(BillingResponse.ITEM_NOT_OWNED, purchaseToken));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }
}
