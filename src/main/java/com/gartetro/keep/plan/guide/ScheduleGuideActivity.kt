/*
 * Hosts a chain of PlanScheduleGuideFragment pages for the schedule guide. The first page receives
 * the launching intent's extras. Each time a page reports a chosen option, the chosen subtree and
 * user params are bundled under the same keys and shown as a new page that replaces the current
 * one and goes on the back stack. step tracks the depth: it rises with each chosen option, falls
 * with each back press, and is logged whenever a page opens.
 */
package com.gartetro.keep.plan.guide

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.collection.ArrayMap
import com.chenenyu.router.annotation.Route
import com.gartetro.keep.commonui.framework.activity.BaseActivity
import com.gartetro.keep.commonui.framework.fragment.BaseFragment2
import com.gartetro.keep.data.model.schedule.PlanScheduleGuideEntity
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.intl.analytics.Analytics
import com.gartetro.keep.utils.ActivityLauncher

/**
 * 课表引导页面容器活动
 *
 */
@Route("keepintl://plan/guide/common_page")
class ScheduleGuideActivity : BaseActivity(), PlanScheduleGuideListener {

    /**
     * Depth of the current guide page, starting at 1 for the first page. It is sent as the step
     * value in analytics.
     */
    private var step: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        openChildGuide(intent.extras, false)
    }

    override fun showFragmentWithArgs(
        newFragment: BaseFragment2,
        args: Bundle?,
        addToBackStack: Boolean
    ) {
        if (isFinishing) {
            return
        }
        // currentFragment is updated before the commit, so it already refers to the new page while
        // the transaction is pending.
        currentFragment = newFragment
        val beginTransaction = supportFragmentManager.beginTransaction()
        args?.let {
            newFragment.arguments = it
        }

        // The first two animations play on forward navigation, and the last two play when the back
        // stack is popped.
        beginTransaction.setCustomAnimations(
            R.anim.open_next,
            R.anim.close_main,
            R.anim.open_main,
            R.anim.close_next
        )
        beginTransaction.replace(R.id.ui_framework__fragment_container, newFragment)
        // Only pages after the first are added to the back stack, so pressing back on the first
        // page leaves the activity.
        if (addToBackStack) {
            beginTransaction.addToBackStack(null)
        }
        beginTransaction.commit()
    }

    override fun onOptionChosen(
        data: PlanScheduleGuideEntity.ConditionTree,
        userParams: PlanGuideUserParams
    ) {
        // Incremented before openChildGuide so the new page's tracking event carries its own
        // depth, for example 2 for the second page.
        step += 1
        // Uses the same keys as launch, so each page reads its input the same way whether it comes
        // from the intent or from this bundle.
        val args = Bundle().apply {
            putParcelable(
                "plan_schedule_guide_children_data",
                data
            )
            putParcelable(
                "plan_schedule_guide_user_params",
                userParams
            )
        }
        openChildGuide(args, true)
    }

    override fun onClose() {
        onBackPressed()
    }

    /**
     * step is decremented on every back press, including the one that closes the activity from the
     * first page.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        step--
    }

    private fun openChildGuide(params: Bundle?, addBackStack: Boolean) {
        val fragment = PlanScheduleGuideFragment()
        // The listener sends the page's option choices and close requests back to this activity.
        fragment.listener = this
        showFragmentWithArgs(fragment, params, addBackStack)
        trackJoinPage()
    }

    /**
     * 进入页面埋点打点
     */
    private fun trackJoinPage() {
        // Logs the current depth together with a fixed refer value each time a page is opened.
        val map = ArrayMap<String, Any>()
        map["step"] = step
        map["refer"] = "page_program_list"
        Analytics.logEvent("page_program_join", map)
    }

    companion object GuideLauncher {

        /**
         * 启动器
         *
         * @param context           上下文环境
         * @param data              子问题数据
         * @param userParams        用户数据
         */
        fun launch(
            context: Context,
            data: PlanScheduleGuideEntity.ConditionTree,
            userParams: PlanGuideUserParams
        ) {
            val activityIntent = Intent(context, ScheduleGuideActivity::class.java)

            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            activityIntent.putExtra(
                "plan_schedule_guide_children_data",
                data
            )
            activityIntent.putExtra(
                "plan_schedule_guide_user_params",
                userParams
            )

            ActivityLauncher.startActivity(context, ScheduleGuideActivity::class.java, activityIntent)
        }
    }
}
