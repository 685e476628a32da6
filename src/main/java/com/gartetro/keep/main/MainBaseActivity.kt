/*
 * Serves as the base for the main screens. onCreate registers the account listener and EventBus,
 * gets the premium view model and creates the billing manager, and onDestroy releases these before
 * calling super. On each start, a deep-link schema cached by BranchTracker first triggers a
 * premium reward check. A new reward opens the reward screen, while no reward or an error opens
 * the schema after a delay. Back presses need a second press within 2000 ms to exit unless a
 * subclass opts out.
 */
package com.gartetro.keep.main

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.content.Intent
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.android.billingclient.api.Purchase
import com.gartetro.framework.KRouter
import com.gartetro.framework.services.AccountListener
import com.gartetro.framework.services.AccountService
import com.gartetro.framework.services.Meta
import com.gartetro.keep.common.activitystate.AppStateHolder
import com.gartetro.keep.common.utils.ToastUtils
import com.gartetro.keep.commonui.framework.activity.BaseActivity
import com.gartetro.keep.commonui.framework.resource.Resource
import com.gartetro.keep.data.model.account.AccountOverdueEvent
import com.gartetro.keep.data.model.account.PremiumRewardEntity
import com.gartetro.keep.domain.utils.BranchTracker
import com.gartetro.keep.page.PageTracker
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.intl.analytics.Analytics
import com.gartetro.keep.notification.PushHelper
import com.gartetro.keep.pay.billing.BillingManager
import com.gartetro.keep.pay.billing.EmptyBillingListener
import com.gartetro.keep.pay.premium.PremiumRewardActivity
import com.gartetro.keep.pay.premium.PremiumViewModel
import com.gartetro.keep.schema.SchemaRouter2
import com.gartetro.keep.utils.StatusBarHelper
import de.greenrobot.event.EventBus
import de.greenrobot.event.SubscriberExceptionEvent
import java.util.HashMap

open class MainBaseActivity : BaseActivity() {

    /**
     * True for 2000 ms after a first back press; a second press inside that window finishes the
     * task's activities.
     */
    private var backPressedOnce: Boolean = false
    private var purchaseManager: BillingManager? = null
    private var premiumViewModel: PremiumViewModel? = null
    /**
     * Created at construction; when it is null, no account listener is registered or removed.
     */
    private val accountService: AccountService? =
        KRouter.createService(AccountService::class.java)
    private val accountListener = AccountStateListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        accountService?.addListener(accountListener)
        // Registered here and unregistered in onDestroy; EventBus delivers events to the public
        // onEvent methods below.
        EventBus.getDefault().register(this)
        premiumViewModel =
            ViewModelProviders.of(this).get(PremiumViewModel::class.java)
        // Must run after premiumViewModel is set, because the inventory callback adds purchases to
        // it.
        initPurchaseManager()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so a cached schema is tried again until openSchema clears it.
        dispatchCachedSchema()
        PushHelper.dispatchPendingIntent(this)
    }

    private fun dispatchCachedSchema() {
        val data = BranchTracker.data
        if (data?.keepSchema != null && !TextUtils.isEmpty(data.keepSchema)) {
            observePremiumReward(data.keepSchema!!)
        }
    }

    private fun observePremiumReward(schema: String) {
        // The observer is bound to this activity's lifecycle, and refresh is called after it is
        // registered so the result reaches it.
        premiumViewModel?.rewardData()?.observe(this, object : Observer<Resource<PremiumRewardEntity>> {
            override fun onChanged(data: Resource<PremiumRewardEntity>?) {
                handleReward(data)
            }

            fun handleReward(data: Resource<PremiumRewardEntity>?) {
                if (data != null && data.isSuccess) {
                    data.data?.data?.let {
                        // A new reward takes precedence: the reward screen opens and the schema is
                        // neither opened nor cleared, so it stays cached for a later start.
                        if (it.hasNewReward) {
                            PremiumRewardActivity.launch(this@MainBaseActivity, it)
                        } else {
                            openSchema(schema)
                        }
                    }
                }
                // An error still opens the schema, so a failed reward check does not block the
                // deep link; loading states do nothing.
                if (data != null && data.isError) {
                    openSchema(schema)
                }
            }
        })
        premiumViewModel?.refresh()
    }

    private fun openSchema(schema: String) {
        if (!TextUtils.isEmpty(schema)) {
            // The schema opens 2000 ms later on the main looper, but the cache is cleared at once,
            // before the delayed open runs.
            Handler(Looper.getMainLooper()).postDelayed(
                { SchemaRouter2.openSchema(this@MainBaseActivity, schema) }, 2000L
            )
            BranchTracker.clear()
        }
    }

    private fun initPurchaseManager() {
        purchaseManager = BillingManager(this, object : EmptyBillingListener() {
            override fun onInventoryQueried(purchases: List<Purchase>) {
                var purchase: Purchase
                for (i in 0 until purchases.size) {
                    purchase = purchases[i]
                    // In release builds, any SKU containing "test" is dropped, and other builds
                    // keep every purchase. For example, "premium_test_1" is skipped in release and
                    // added otherwise.
                    if (AppStateHolder.isRelease) {
                        if (!purchase.sku.contains("test")) {
                            premiumViewModel?.addPurchase(purchase)
                        }
                    } else {
                        premiumViewModel?.addPurchase(purchase)
                    }
                }
            }
        })
    }

    /**
     * Logs a high-priority force_exit event with reason "client" and, when known, the last page
     * name, then asks a freshly created account service to start sign-up.
     */
    fun onEvent(event: AccountOverdueEvent) {
        val meta = HashMap<String, Any>()
        meta["reason"] = "client"
        val lastPageName = PageTracker.getLastPageName()
        if (lastPageName != null) {
            meta["page"] = lastPageName
        }
        Analytics.logHighPriorityEvent("force_exit", meta)
        val accountService =
            KRouter.createService(AccountService::class.java)
        accountService?.signUp(this)
    }

    override fun onDestroy() {
        purchaseManager?.destroy()
        accountService?.removeListener(accountListener)
        EventBus.getDefault().unregister(this)
        StatusBarHelper.resetStatusBarStyle()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    private class AccountStateListener : AccountListener {

        /**
         * The push token is refreshed on every login; logout does nothing here.
         */
        override fun onLogin(info: Meta) {
            PushHelper.updateToken()
        }

        override fun onLogout(info: Meta) {
        }

    }

    /**
     * Only the first ACTION_DOWN of the back key, with repeatCount 0, runs the exit logic. Every
     * branch returns false without calling super. Example: a press at t=0 shows the toast, a
     * second press before the 2000 ms reset calls finishAffinity, and a press after the reset
     * shows the toast again.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (event.keyCode == KeyEvent.KEYCODE_BACK
            && event.action == KeyEvent.ACTION_DOWN
            && event.repeatCount == 0
        ) {
            if (!shouldSkipExitConfirm()) {
                if (!backPressedOnce) {
                    backPressedOnce = true
                    ToastUtils.show(R.string.intl_press_again_to_exit)
                    // Handler() binds to the calling thread's looper, which is the thread
                    // delivering key events.
                    Handler().postDelayed({ backPressedOnce = false }, 2000)
                } else {
                    finishAffinity()
                }
            }
            false
        } else {
            false
        }
    }

    /**
     * Subclasses return true to skip both the toast and finishAffinity for back presses.
     */
    protected open fun shouldSkipExitConfirm(): Boolean {
        return false
    }

    fun onEvent(event: SubscriberExceptionEvent) {
        // Exceptions thrown by subscribers are ignored.
    }
}
