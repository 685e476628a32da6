/*
 * Hosts the main tabs. onCreate turns the main_schema extra into a tab-jump bundle before creating
 * MainTabsFragment from the intent extras, then opens any nested schema from main_extra. It also
 * binds the popup presenter with itself as the callback and schedules notification checks. Each
 * resume refreshes the activity list, which drives the presenter to call showPopup. onNewIntent
 * repeats the schema steps.
 */
package com.gartetro.keep.main

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.gartetro.keep.coins.CoinsEventType
import com.gartetro.keep.coins.report
import com.gartetro.keep.commonui.framework.fragment.BaseFragment2
import com.gartetro.keep.commonui.framework.fragment.viewpager.utils.PagerJumpUtils
import com.gartetro.keep.commonui.widget.BaseDialog
import com.gartetro.keep.data.model.social.ActivityEntity.ActivityItemData
import com.gartetro.keep.page.PageInfo
import com.gartetro.keep.page.PageTracker
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.intl.analytics.Analytics
import com.gartetro.keep.notification.reddot.RedDotReminder
import com.gartetro.keep.notification.utils.NotificationUtils
import com.gartetro.keep.schema.SchemaRouter2
import java.util.HashMap

open class MainTabActivity : MainBaseActivity(), ActivityPopupCallback {

    private var activityViewModel: ActivityViewModel? = null
    private var popupPresenter: ActivityPopupPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the fragment is instantiated, because it writes the jump bundle into the
        // extras that the fragment receives.
        applyMainSchema(intent)
        currentFragment =
            Fragment.instantiate(this, MainTabsFragment::class.java.name, intent.extras) as BaseFragment2
        showFragmentWithArgs(currentFragment, intent.extras, false)
        handleMainExtraSchema(intent)
        initActivityPopup()
        scheduleNotificationChecks()
    }

    private fun initActivityPopup() {
        activityViewModel = ViewModelProviders.of(this).get(ActivityViewModel::class.java)
        // The view model comes from this activity's provider, so it survives configuration changes
        // while a new presenter binds to each activity instance.
        popupPresenter = ActivityPopupPresenter(activityViewModel!!)
        popupPresenter?.bind(this, this)
    }

    override fun onNewIntent(intent: Intent) {
        // Rewrites the extras before super stores the intent with setIntent; the fragment created
        // in onCreate is not recreated here.
        applyMainSchema(intent)
        super.onNewIntent(intent)
        handleMainExtraSchema(intent)
    }

    private fun applyMainSchema(intent: Intent) {
        val schema = intent.getStringExtra("main_schema") ?: ""
        var entry: String? = null
        if (schema.contains("keepintl://main/home")) {
            entry = "home"
        } else if (schema.contains("keepintl://main/plan")) {
            entry = "plan"
        } else if (schema.contains("keepintl://main/me") && !schema.contains("keepintl://main/meditation")) {
            entry = "me"
        } else if (schema.contains("keepintl://main/workouts") || schema.contains("keepintl://main/session") || schema.contains(
                "keepintl://main/meditation")
        ) {
            entry = "workouts"
        } else if (schema.contains("keepintl://main/timeline")) {
            entry = "timeline"
        }
        if (entry != null) {
            // The jump bundle is built from the existing main_extra and its entry_after and
            // sub_tabId values; both lookups yield null when main_extra is absent.
            val bundle = intent.getBundleExtra("main_extra")
            val entryAfter = intent.getBundleExtra("main_extra")?.getString("entry_after")
            intent.putExtras(
                PagerJumpUtils.buildJumpBundle(
                    bundle,
                    entryAfter,
                    entry,
                    intent.getBundleExtra("main_extra")?.getString("sub_tabId")
                )
            )
        }
    }

    private fun handleMainExtraSchema(intent: Intent) {
        // An optional nested schema inside main_extra is opened right after the tab setup.
        val schema = intent.getBundleExtra("main_extra")?.getString("schema")
        if (schema?.isNotEmpty() == true) {
            SchemaRouter2.openSchema(this, schema)
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume starts a new activities fetch, and the presenter observes its result.
        activityViewModel?.refresh()
    }

    override fun showPopup(pictureUrl: String, item: ActivityItemData): Boolean {
        // Returning false keeps the item unmarked, so it can be offered again later.
        if (this.isFinishing()) {
            return false
        }
        val dialogBuilder = BaseDialog.ConfirmDialogBuilder(this)
            .setImageUrl(pictureUrl)
            .setTitle(item.title ?: "")
            .setPositiveText(R.string.check_it_out)
            .setNegativeText(R.string.intl_no_thanks)
            .setOnPositiveClickListener(PopupClickListener(item, this))
        // A shown dialog is tracked as a page_popup view carrying the item id, or an empty id when
        // it is null.
        dialogBuilder.setMessage(item.content ?: "").show()
        val pageInfo = PageInfo("page_popup")
        pageInfo.setId(item.id ?: "")
        PageTracker.track(pageInfo)
        // True marks the item as shown whether or not the user taps the positive button.
        return true
    }

    private fun scheduleNotificationChecks() {
        // Runs 2000 ms later on the main looper; the coins report is sent only when notifications
        // are enabled, while the red-dot check runs either way.
        Handler(Looper.getMainLooper()).postDelayed({
            if (NotificationUtils.isNotificationEnabled(this@MainTabActivity)) {
                report(CoinsEventType.ACTIVE_NOTIFICATION, this@MainTabActivity)
            }
            RedDotReminder
                .checkAndNotify(this@MainTabActivity)
        }, 2000L)
    }

    /**
     * Holds a strong reference to the activity for as long as the dialog keeps this listener.
     */
    private class PopupClickListener internal constructor(
        private val item: ActivityItemData,
        private val activity: MainTabActivity
    ) : BaseDialog.ConfirmDialogListener {

        override fun onClick(dialog: BaseDialog) {
            // Only the positive button uses this listener; an item with a null or empty scheme
            // opens nothing and logs no popup_click.
            if (!TextUtils.isEmpty(item.scheme)) {
                SchemaRouter2.openSchema(activity, item.scheme!!)
                val meta = HashMap<String, Any>()
                meta["id"] = item.id ?: ""
                Analytics.logEvent("popup_click", meta)
            }
        }
    }

}
