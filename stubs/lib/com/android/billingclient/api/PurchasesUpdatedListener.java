// Stand-in for Play Billing client 1.x, not the real library (see BillingClient).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
