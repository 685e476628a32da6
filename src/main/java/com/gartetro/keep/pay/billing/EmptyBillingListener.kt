/*
 * Implements every BillingUpdatesListener callback as an empty body, so an open subclass can
 * override only the callbacks it needs and still be passed to BillingManager.
 */
package com.gartetro.keep.pay.billing

import com.android.billingclient.api.Purchase

open class EmptyBillingListener :BillingManager.BillingUpdatesListener {


    override fun onSetupSuccess() {
    }

    override fun onSetupFailed(responseCode: Int) {
    }

    override fun onPurchaseUpdated(result: Purchase?, responseCode: Int) {
    }

    override fun onPurchaseConsumed(token: String, responseCode: Int) {
    }

    override fun onInventoryQueried(purchases: List<Purchase>) {
    }

    override fun onBillingError(billingResponse: Int) {
    }
}
