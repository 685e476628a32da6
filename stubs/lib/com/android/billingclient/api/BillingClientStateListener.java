// Stand-in for Play Billing client 1.x, not the real library (see BillingClient).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
