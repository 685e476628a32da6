/*
 * Reads the guide data from its arguments and shows the BMI. On next, it starts
 * ScheduleGuideActivity with the condition tree and an empty PlanGuideUserParams, then closes its
 * own host activity.
 */
package com.gartetro.keep.plan.guide

import android.content.Context
import android.os.Bundle
import android.view.View
import com.gartetro.keep.commonui.framework.fragment.BaseFragment2
import com.gartetro.keep.commonui.widget.KeepButton
import com.gartetro.keep.data.model.schedule.PlanScheduleGuideEntity
import com.gartetro.keep.featurebase.R

/**
 * The guide's first page: the user's BMI on the scale; next opens the condition tree's questions.
 */
class ScheduleBmiFragment : BaseFragment2() {

    override fun getLayoutId() = R.layout.fragment_schedule_bmi

    override fun initViews(contentView: View, savedInstanceState: Bundle?) {
        val guideData = arguments?.getParcelable<PlanScheduleGuideEntity.PlanScheduleGuideData>("plan_schedule_condition_tree")
        // Without guide data, or with no BMI in it, the widget shows 0.
        contentView.findViewById<PlanGuideBmiWidget>(R.id.bmiWidget).updateBmi(guideData?.userBmi ?: 0f)
        contentView.findViewById<KeepButton>(R.id.btnScheduleBmiNext).setOnClickListener {
            // With no condition tree the tap does nothing and the page stays open.
            val tree = guideData?.conditionTree ?: return@setOnClickListener
            ScheduleGuideActivity.launch(requireContext(), tree, PlanGuideUserParams())
            // Finishing the host keeps the BMI page out of the back stack once the questions open.
            activity?.finish()
        }
    }

    companion object {
        fun create(context: Context, extras: Bundle?): ScheduleBmiFragment = ScheduleBmiFragment().apply { arguments = extras }
    }
}
