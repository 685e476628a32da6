/*
 * Sends analytics events through the Branch SDK. initialize must run first: it sets up the Branch
 * auto instance, turns on SDK logging outside release builds and starts a background advertising
 * id fetch. Until initialize runs, getAdvertisingId and getDeviceId return empty strings.
 * trackEvent sends an event with an empty content item and stringified custom properties, while
 * trackCommerceEvent attaches price, currency and sku. Both map known names to standard Branch
 * events and swallow send failures.
 */
package com.gartetro.keep.intl.analytics

import android.annotation.SuppressLint
import android.content.Context
import com.gartetro.keep.common.activitystate.AppStateHolder
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.Branch
import io.branch.referral.util.BRANCH_STANDARD_EVENT
import io.branch.referral.util.BranchEvent
import io.branch.referral.util.ContentMetadata
import io.branch.referral.util.CurrencyType

object BranchAnalytics {
    /**
     * These strings are the enum constant names, so passing one to trackEvent yields the matching
     * standard event through eventMap.
     */
    val completeRegistrationEvent: String = BRANCH_STANDARD_EVENT.COMPLETE_REGISTRATION.name
    val purchaseEvent: String = BRANCH_STANDARD_EVENT.PURCHASE.name
    val initiatePurchaseEvent: String = BRANCH_STANDARD_EVENT.INITIATE_PURCHASE.name
    val rateEvent: String = BRANCH_STANDARD_EVENT.RATE.name
    val shareEvent: String = BRANCH_STANDARD_EVENT.SHARE.name
    val viewItemEvent: String = BRANCH_STANDARD_EVENT.VIEW_ITEM.name

    /**
     * The stored provider keeps only the application context, not the context passed in.
     */
    @SuppressLint("StaticFieldLeak")
    private var deviceProvider: DeviceIdProvider? = null

    private val eventMap = hashMapOf(
        completeRegistrationEvent to BRANCH_STANDARD_EVENT.COMPLETE_REGISTRATION,
        purchaseEvent to BRANCH_STANDARD_EVENT.PURCHASE,
        initiatePurchaseEvent to BRANCH_STANDARD_EVENT.INITIATE_PURCHASE,
        rateEvent to BRANCH_STANDARD_EVENT.RATE,
        shareEvent to BRANCH_STANDARD_EVENT.SHARE,
        viewItemEvent to BRANCH_STANDARD_EVENT.VIEW_ITEM
    )

    fun initialize(context: Context) {
        Branch.getAutoInstance(context.applicationContext)
        if (!AppStateHolder.isRelease) {
            Branch.enableLogging()
        }

        deviceProvider = DeviceIdProvider(context).apply {
            fetchAdvertisingIdAsync()
        }
    }

    /**
     * Through the provider this can block the calling thread for up to 1.5 s while the id is
     * fetched.
     */
    fun getAdvertisingId(): String = deviceProvider?.getAdvertisingId() ?: ""

    fun getDeviceId(): String = deviceProvider?.getDeviceId() ?: ""

    /**
     * A null context makes this a no-op; each param value is sent as its toString, e.g. 3 becomes
     * "3".
     */
    fun trackEvent(context: Context?, name: String, params: Map<String, Any>? = null) {
        context?.applicationContext?.let { appContext ->
            createBranchEvent(name).apply {
                addContentItems(BranchUniversalObject())
                params?.forEach { (key, value) ->
                    addCustomDataProperty(key, value.toString())
                }
            }.also { sendEvent(it, appContext) }
        }
    }

    fun trackCommerceEvent(context: Context?, name: String, params: Map<String, Any>?) {
        // A null context or empty params means nothing is sent, not even the bare event.
        if (context == null || params.isNullOrEmpty()) return

        val event = createBranchEvent(name)
        val price = params["price"]
        val currency = params["currency"]
        val sku = params["sku"]?.toString() ?: ""

        // Revenue and content metadata are added only when both price and currency exist;
        // otherwise the event goes out without them, and a sku alone is dropped.
        if (price != null && currency != null) {
            // Requires price to be a Double; any other type, such as an Int 5, makes this cast
            // throw before sendEvent's catch can apply.
            val priceValue = price as Double
            val currencyType = CurrencyType.getValue(currency.toString())

            event.addContentItems(
                BranchUniversalObject().apply {
                    setContentMetadata(ContentMetadata().apply {
                        setPrice(priceValue, currencyType)
                        setSku(sku)
                    })
                }
            )
            event.setRevenue(priceValue)
            event.setCurrency(currencyType)
        }

        // Unlike trackEvent, this sends with the context as given rather than its application
        // context.
        sendEvent(event, context)
    }

    // Standard Branch events for known names, custom events otherwise
    private fun createBranchEvent(name: String): BranchEvent {
        return eventMap[name]?.let { BranchEvent(it) } ?: BranchEvent(name)
    }

    /**
     * Any exception from logEvent is printed and dropped, so callers never see a send failure.
     */
    private fun sendEvent(event: BranchEvent, context: Context) {
        try {
            event.logEvent(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
