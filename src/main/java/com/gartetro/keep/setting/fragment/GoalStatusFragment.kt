package com.gartetro.keep.setting.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import com.gartetro.keep.commonui.framework.fragment.BaseFragment2
import com.gartetro.keep.commonui.view.SettingItem
import com.gartetro.keep.commonui.widget.CustomTitleBarItem
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.fitnessdata.GoogleFitManager
import com.gartetro.keep.utils.ActivityLauncher

/**
 * The user's goal as the app keeps it: the daily steps goal (set on the steps goal page) and
 * today's steps toward it, as the home tab's steps card last had them.
 */
class GoalStatusFragment : BaseFragment2() {

    override fun getLayoutId(): Int = R.layout.fragment_goal_status

    override fun initViews(contentView: View, savedInstanceState: Bundle?) {
        val titleBar = contentView.findViewById<CustomTitleBarItem>(R.id.titleBarGoalStatus)
        titleBar.setTitle(getString(R.string.me_goal_status))
        titleBar.leftIcon.setOnClickListener { ActivityLauncher.finishActivity(activity) }
        contentView.findViewById<SettingItem>(R.id.itemGoalStepsDaily).subText = GoogleFitManager.getStepsGoal().toString()
        contentView.findViewById<SettingItem>(R.id.itemGoalStepsToday).subText = GoogleFitManager.totalSteps.toString()
    }

    companion object {
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun newInstance(context: Context, extras: Bundle?): GoalStatusFragment {
            return GoalStatusFragment().apply { arguments = extras }
        }
    }
}
