/*
 * Shows a plan guide overlay at most once per install. The constructor checks a config flag and a
 * private preference, marks the guide as shown, then inflates a ViewStub and wires its buttons.
 * Start planning calls the callback, see all hides the overlay, and hideGuideDelayed hides it
 * after one second.
 */
package com.gartetro.keep.plan.fragment

import android.content.Context
import android.view.View
import android.view.ViewStub

import com.gartetro.keep.common.extensions.putPreference
import com.gartetro.keep.common.utils.MainThreadUtils
import com.gartetro.keep.commonui.widget.KeepButton
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.featurebase.R

class PlanGuideView2(view: View, callback: () -> Unit) {

    private val context = view.context
    private var guideView: View? = null

    init {
        if (checkAndMarkGuideShown()) {
            view.findViewById<ViewStub>(R.id.planGuideViewStub)?.inflate()?.apply {
                guideView = this
                // The backdrop swallows taps so they do not reach the views beneath the overlay.
                findViewById<View>(R.id.backgroundHolder).setOnClickListener(NoOpClickListener)
                findViewById<KeepButton>(R.id.startPlanningButton).setOnClickListener { callback() }
                findViewById<KeepButton>(R.id.seeAllButton).setOnClickListener { guideView?.visibility = View.GONE }
            }
        }
    }

    fun hideGuideDelayed() {
        // When the guide was never inflated, guideView is null and the posted hide does nothing.
        MainThreadUtils.postToMainDelayed({ guideView?.visibility = View.GONE }, 1000)
    }

    private fun checkAndMarkGuideShown(): Boolean {
        if (
                PreferenceHub.instance.commonConfigProvider.planGuidingDistinct &&
                true != context.getSharedPreferences("sp_plan_list", Context.MODE_PRIVATE).
                        getBoolean("plan_guided", false)) {
            // The flag is written before the stub is inflated, so a missing stub still counts as
            // shown and the guide never appears later.
            putPreference(context, "sp_plan_list", "plan_guided", true)
            return true
        }
        return false
    }


    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            // No op
        }
    }
}
