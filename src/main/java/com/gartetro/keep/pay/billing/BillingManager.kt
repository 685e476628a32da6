/*
 * Wraps the Play Billing client for one activity. It connects on construction, launches purchase
 * flows, queries SKU details and owned purchases, consumes tokens, and forwards results to a
 * BillingUpdatesListener. Every operation goes through executeWhenReady, which runs it at once
 * when setupDone is true and otherwise runs it after a new connection succeeds. The activity and
 * listener are held weakly, so flows and callbacks do nothing once they are collected or destroy
 * clears them. After destroy nulls the client, every operation finds no client and does nothing.
 */
package com.gartetro.keep.pay.billing

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.gartetro.keep.logger.LogHelper
import java.io.IOException
import java.lang.ref.WeakReference

class BillingManager(activity: Activity, billingUpdatesListener: BillingUpdatesListener) : PurchasesUpdatedListener {

    /**
     * Read through the weak reference on each access, so it becomes null once the activity is
     * collected or destroy clears it.
     */
    private val currentActivity: Activity?
        get() = activityRef.get()


    private val currentListener: BillingUpdatesListener?
        get() = listenerRef.get()
    private val activityRef = WeakReference<Activity>(activity)
    private val listenerRef = WeakReference<BillingUpdatesListener>(billingUpdatesListener)

    private var billingClient: BillingClient? = null
    private var setupDone: Boolean = false
    /**
     * Holds the tokens already passed to consumeAsync. It is created on the first consumePurchase
     * and only ever added to, so this manager consumes each token at most once.
     */
    private var consumingTokens: MutableSet<String>? = null
    /**
     * Holds the verified purchases from the latest successful inventory query and is passed as
     * this same list to onInventoryQueried.
     */
    private val purchases = ArrayList<Purchase>()
    /**
     * Filled by querySkuDetails and keyed by SKU id. Later queries overwrite entries and nothing
     * removes them.
     */
    private val skuDetailsMap: HashMap<String, SkuDetails>

    /**
     * Holds the result code of the latest setup attempt and stays -1 until the first
     * onBillingSetupFinished.
     */
    private var lastResponseCode: Int = 0

    interface BillingUpdatesListener {

        fun onSetupSuccess()

        fun onSetupFailed(responseCode: Int)

        fun onPurchaseUpdated(result: Purchase?, responseCode: Int)

        fun onPurchaseConsumed(token: String, responseCode: Int)

        fun onInventoryQueried(purchases: List<Purchase>)

        fun onBillingError(billingResponse: Int)
    }

    init {
        skuDetailsMap = HashMap()
        lastResponseCode = -1
        LogHelper.verbose("GoogleIAB", "Creating Billing client.")
        billingClient = BillingClient.newBuilder(activity.applicationContext).setListener(this).build()
        LogHelper.verbose("GoogleIAB", "Starting setup.")
        // The runnable runs after setSetupDone(true), so the queryPurchases2 call inside it goes
        // straight through executeWhenReady and does not start a second connection.
        startConnection(object : Runnable {
            override fun run() {
                currentListener?.onSetupSuccess()
                LogHelper.verbose("GoogleIAB", "Setup successful. Querying inventory.")
                queryPurchases2()
            }

        })
    }

    fun setSetupDone(setupDone: Boolean) {
        this.setupDone = setupDone
    }

    fun isSetupDone(): Boolean {
        return setupDone
    }

    /**
     * Only the first purchase is verified and forwarded. A failed check is reported as ERROR
     * through onBillingError instead of onPurchaseUpdated, and an OK result with a null list
     * forwards a null purchase.
     */
    override fun onPurchasesUpdated(responseCode: Int, purchases: List<Purchase>?) {
        if (responseCode == BillingClient.BillingResponse.OK) {
            val purchase = purchases?.get(0)
            if (purchase != null && !verifySignature(purchase.originalJson, purchase.signature)) {
                LogHelper.verbose("GoogleIAB", "Got a purchase: $purchase; but signature is bad. Skipping...")
                currentListener?.onBillingError(BillingClient.BillingResponse.ERROR)
                return
            }
            currentListener?.onPurchaseUpdated(purchase, responseCode)
        } else {
            currentListener?.onBillingError(responseCode)
        }
    }

    fun purchase(skuId: String, billingType: String) {
        launchPurchaseFlow(skuId, null, billingType)
    }

    /**
     * Does nothing if the activity reference has been cleared by the time the connection is ready.
     */
    fun launchPurchaseFlow(skuId: String, oldSkus: ArrayList<String>?, billingType: String) {
        executeWhenReady(object : Runnable {
            override fun run() {
                LogHelper.verbose("GoogleIAB", "Launching in-app purchase flow. Replace old SKU? ${oldSkus != null}")
                val purchaseParams = BillingFlowParams.newBuilder().setSku(skuId).setType(billingType).setOldSkus(oldSkus).build()
                currentActivity?.let {
                    billingClient?.launchBillingFlow(it, purchaseParams)
                }
            }

        })
    }

    fun destroy() {
        LogHelper.verbose("GoogleIAB", "Destroying the manager.")
        if (billingClient != null) {
            billingClient?.endConnection()
            billingClient = null
        }
        activityRef.clear()
        listenerRef.clear()
    }

    /**
     * On OK, every returned SKU is cached before the caller's listener runs, so that listener can
     * already read them through getSkuDetails. The caller's listener receives every response code.
     */
    fun querySkuDetails(itemType: String, skuList: List<String>, listener: SkuDetailsResponseListener?) {
        executeWhenReady(object : Runnable {
            override fun run() {
                val params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(itemType)
                billingClient?.querySkuDetailsAsync(params.build(), object : SkuDetailsResponseListener {
                    override fun onSkuDetailsResponse(responseCode: Int, skuDetailsList: List<SkuDetails>?) {
                        if (responseCode == BillingClient.BillingResponse.OK) {
                            for (details in skuDetailsList!!) {
                                val sku = details.sku
                                skuDetailsMap.put(sku, details)
                            }
                        }
                        listener?.onSkuDetailsResponse(responseCode, skuDetailsList)
                    }
                })
            }

        })
    }

    /**
     * Returns null until a querySkuDetails call has returned this SKU with OK.
     */
    fun getSkuDetails(skuId: String): SkuDetails? {
        return skuDetailsMap[skuId]
    }

    /**
     * A token is recorded before the consume call and is recorded even if the consume fails, so a
     * later call with the same token is skipped. Only OK responses reach the listener, and
     * failures are not reported.
     */
    fun consumePurchase(purchaseToken: String) {
        if (consumingTokens == null) {
            consumingTokens = HashSet()
        } else if (consumingTokens!!.contains(purchaseToken)) {
            LogHelper.verbose("GoogleIAB", "Token was already scheduled to be consumed - skipping...")
            return
        }
        consumingTokens?.add(purchaseToken)

        val listener = object : ConsumeResponseListener {
            override fun onConsumeResponse(responseCode: Int, token: String?) {
                if (responseCode == BillingClient.BillingResponse.OK) {
                    currentListener?.onPurchaseConsumed(token!!, responseCode)
                }
            }
        }

        executeWhenReady(object : Runnable {
            override fun run() {
                billingClient?.consumeAsync(purchaseToken, listener)
            }

        })
    }

    /**
     * Subscription purchases are merged into the in-app result only when subscriptions are
     * supported and their query returns OK. For example, an OK in-app query with 2 purchases plus
     * an OK subscription query with 1 purchase gives 3 purchases to verify. The merged result
     * keeps the in-app response code, so an in-app failure also discards the subscriptions.
     */
    fun queryPurchases2() {
        executeWhenReady(object : Runnable {
            override fun run() {
                val purchaseResult = billingClient?.queryPurchases(BillingClient.SkuType.INAPP)
                if (areSubscriptionsSupported2()) {
                    val res = billingClient?.queryPurchases(BillingClient.SkuType.SUBS)
                    LogHelper.verbose("GoogleIAB",
                            "Querying subscriptions result code: " + res?.responseCode + " res: " + res?.purchasesList?.size)

                    if (res != null && res.responseCode == BillingClient.BillingResponse.OK) {
                        // Appends to the in-app result's own list, so processPurchasesResult
                        // receives both kinds under a single result.
                        purchaseResult?.purchasesList?.addAll(res.purchasesList)
                    } else {
                        LogHelper.verbose("GoogleIAB",
                                "Got an error response trying to query subscription purchases")

                    }
                } else if (purchaseResult != null && purchaseResult.responseCode == BillingClient.BillingResponse.OK) {
                    LogHelper.verbose("GoogleIAB", "Skipped subscription purchases query since they are not supported")
                } else {
                    LogHelper.verbose("GoogleIAB",
                            "queryPurchases() got an error response code: " + purchaseResult?.responseCode)


                }
                processPurchasesResult(purchaseResult)
            }

        })
    }

    /**
     * A missing or non-OK result returns before the list is cleared, so the previous inventory
     * stays and the listener is not called.
     */
    private fun processPurchasesResult(result: Purchase.PurchasesResult?) {
        if (billingClient == null || result == null || result.responseCode != BillingClient.BillingResponse.OK) {
            LogHelper.verbose("GoogleIAB",
                    "Billing client was null or result code (" + result?.responseCode + ") was bad - quitting")
            return
        }

        LogHelper.verbose("GoogleIAB", "Query inventory was successful.")
        // Clearing the list first means the listener sees only the purchases from this query that
        // passed verification.
        purchases.clear()

        result.purchasesList?.forEach { verifyAndAddPurchase(it) }
        currentListener?.onInventoryQueried(purchases)
    }

    /**
     * A purchase with a bad signature is dropped with a log entry only, and the listener never
     * hears of it.
     */
    private fun verifyAndAddPurchase(purchase: Purchase) {
        val originalJson = purchase.originalJson
        val signature = purchase.signature
        if (!verifySignature(originalJson, signature)) {
            LogHelper.verbose("GoogleIAB", "Got a purchase: $purchase; but signature is bad. Skipping...")
            return
        }
        LogHelper.verbose("GoogleIAB", "Got a verified purchase: $purchase")
        purchases.add(purchase)
    }

    /**
     * A null code, meaning there is no client, counts as unsupported.
     */
    private fun areSubscriptionsSupported2(): Boolean {
        val code = billingClient?.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        if (code == null || code != BillingClient.BillingResponse.OK) {
            LogHelper.verbose("GoogleIAB", "areSubscriptionsSupported() got an error response: $code")
        }

        return code != null && code == BillingClient.BillingResponse.OK
    }

    /**
     * The runnable runs only after an OK setup. If setup fails, the listener gets onSetupFailed
     * and the pending operation is dropped. A disconnect only clears setupDone, so the next
     * executeWhenReady reconnects.
     */
    private fun startConnection(runnable: Runnable?) {
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(resultCode: Int) {
                LogHelper.verbose("GoogleIAB", "Setup finished. Response code: $resultCode")
                if (resultCode == BillingClient.BillingResponse.OK) {
                    setSetupDone(true)
                    runnable?.run()
                } else {
                    currentListener?.onSetupFailed(resultCode)
                }
                lastResponseCode = resultCode
            }

            override fun onBillingServiceDisconnected() {
                setSetupDone(false)
            }

        })
    }

    /**
     * Operations are not queued, so each call made before setup is ready starts its own connection
     * attempt.
     */
    private fun executeWhenReady(runnable: Runnable) {
        if (setupDone) {
            runnable.run()
        } else {
            startConnection(runnable)
        }
    }

    /**
     * Returns false both when Security.verifyPurchase rejects the purchase and when it throws
     * IOException, and callers treat both cases as a bad signature.
     */
    private fun verifySignature(originalJson: String, signature: String): Boolean {
        var result = false
        try {
            result = Security.verifyPurchase("BASE64_PUBLIC_KEY_PLACEHOLDER", originalJson, signature)
        } catch (e: IOException) {
            LogHelper.verbose("GoogleIAB", "Got an exception trying to validate a purchase: $e")
        }
        return result
    }
}
