/*
 * Runs the shared splash flow. onCreate marks the app return, sets the subclass layout, builds its
 * views, stores push extras from the launch intent, schedules a delayed goToAccount and logs a
 * launch event. onStart opens a Branch session with the current intent data. onDestroy cancels the
 * pending entry and reports launch time. Subclasses supply the layout and views and may override
 * goToAccount.
 */
package com.gartetro.keep.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.annotation.LayoutRes
import com.gartetro.framework.KRouter
import com.gartetro.framework.services.AccountService
import com.gartetro.keep.AppLaunchTracker
import com.gartetro.keep.commonui.base.BaseCompatActivity
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.intl.analytics.Analytics
import com.gartetro.keep.notification.PushHelper
import io.branch.referral.Branch

abstract class BaseSplashActivity : BaseCompatActivity() {

    /**
     * Created on first use by findView and maps a view id to the view found for it.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * A no-argument Handler posts to the looper of the thread that constructs the activity, so the
     * entry runnable runs there.
     */
    private val entryHandler = Handler()

    /**
     * One instance is kept so that onDestroy removes exactly the callback that was posted.
     */
    private val entryRunnable = Runnable { goToAccount() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLaunchTracker.getInstance().markAppReturn()

        // A layout id of zero or less skips setContentView, so a subclass can run without a
        // layout.
        getLayoutId().takeIf { it > 0 }?.let {
            setContentView(it)
        }

        initSplash()
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    protected open fun goToAccount() {
        val accountService = KRouter.createService(AccountService::class.java)
        accountService?.signIn(this)
        finish()
    }

    private fun initSplash() {
        // Views are built before the timer starts, so the entry delay counts from after view
        // setup.
        initViews()
        PushHelper.storeIntentExtras(intent)
        scheduleDelayedEntry()
        reportLaunch()
    }

    abstract fun initViews()

    open fun findView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // If the id is not cached, or is cached as null, findViewById runs again and its result is
        // stored.
        val cachedView = viewCache!![id]
        if (null == cachedView) {
            return findViewById<View>(id).apply { viewCache!![id] = this }
        }
        return cachedView
    }

    private fun scheduleDelayedEntry() {
        val delay = PreferenceHub.instance.notDeleteWhenLogoutDataProvider.launchIntervalTimeForTest
        // postDelayed takes milliseconds, so the stored value is read as a delay in milliseconds.
        entryHandler.postDelayed(entryRunnable, delay.toLong())
    }

    private fun reportLaunch() {
        val provider = PreferenceHub.instance.notDeleteWhenLogoutDataProvider
        val isNewDevice = provider.isFirstLaunch
        // The flag is cleared and saved on the first report, so only that launch logs "True".
        if (isNewDevice) {
            provider.setFirstLaunch(false)
            provider.save()
        }
        Analytics.logHighPriorityEvent("app_launch_exclude_background",
                mapOf("is_new_device_flag" to if (isNewDevice) "True" else "False"))
    }

    override fun onDestroy() {
        // Without this, goToAccount could still fire after the activity is destroyed, for example
        // if the user leaves within the delay.
        entryHandler.removeCallbacks(entryRunnable)
        AppLaunchTracker.getInstance().reportLaunchTime()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        initBranch()
    }

    private fun initBranch() {
        try {
            // Any exception from Branch setup is swallowed, so it does not interrupt the splash.
            Branch.getInstance().initSession(BranchInitCallback, intent.data, this)
        } catch (e: Exception) {
            // branch error
        }
    }

    override fun finish() {
        super.finish()
        // Every finish gets this transition, including the one in the base goToAccount.
        overridePendingTransition(R.anim.anim_activity_into_enter,
                R.anim.anim_activity_into_exit)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Storing the new intent makes the Branch init in the next onStart read its data.
        setIntent(intent)
    }
}
