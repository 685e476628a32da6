/*
 * Asks the training service for a plan that matches the guide answers in its arguments. It saves
 * the plan summary through PlanPreferenceHelper, then fills the name, review view and join button
 * from the reply. A join stores the new schedule id in ScheduleSyncManager and finishes the host
 * activity; the plan tab picks up the id on its next resume.
 */
package com.gartetro.keep.plan.guide

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.gartetro.keep.commonui.framework.fragment.BaseFragment2
import com.gartetro.keep.commonui.widget.KeepButton
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.http.KeepCallback
import com.gartetro.keep.data.model.schedule.PlanGuideRecommendPlanEntity
import com.gartetro.keep.domain.utils.CoinsPayStatus
import com.gartetro.keep.domain.workout.WorkoutDifficultyUtils
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.plan.helper.PlanPreferenceHelper
import com.gartetro.keep.plan.mvp.view.ScheduleReviewView
import com.gartetro.keep.plan.schedule.PlanScheduleViewModel
import com.gartetro.keep.workouts.helper.ScheduleSyncManager

/**
 * The guide's last page: the plan recommended for the answers, its level, length and start date;
 * join makes it the user's schedule (a locked plan can't be joined).
 */
class PlanGuideReviewFragment : BaseFragment2() {
    private lateinit var viewModel: PlanScheduleViewModel

    override fun getLayoutId() = R.layout.fragment_plan_guide_review

    override fun initViews(contentView: View, savedInstanceState: Bundle?) {
        val join = contentView.findViewById<KeepButton>(R.id.btnPlanGuideJoin)
        // Stays disabled until a reply with a plan id arrives and its pay check passes.
        join.isEnabled = false
        viewModel = ViewModelProviders.of(this).get(PlanScheduleViewModel::class.java)
        // A reply without an id stores "", which makes the plan tab show its list.
        viewModel.joinSource.asLiveData().observe(this, Observer { entity ->
            ScheduleSyncManager.setScheduleId(entity.data?.id ?: "")
            activity?.finish()
        })
        // Missing arguments or params send an empty answer map, so the request still goes out.
        val answers = arguments?.getParcelable<PlanGuideUserParams>("plan_guide_user_params")?.params ?: HashMap()
        ApiClient.ApiProvider.getTrainingService().getRecommendPlan(answers).enqueue(object : KeepCallback<PlanGuideRecommendPlanEntity>() {
            override fun onSuccess(response: PlanGuideRecommendPlanEntity?) {
                val plan = response?.data ?: return
                // A plan without an id cannot be joined, so nothing below runs and the button
                // stays disabled.
                val planId = plan.id ?: return
                // Saves the id, name, week count and the difficulty's full label; a null name is
                // saved as "".
                PlanPreferenceHelper.savePlan(planId, plan.name ?: "", plan.weekCount, WorkoutDifficultyUtils.toDifficulty(plan.difficulty).getFullLabel())
                contentView.findViewById<TextView>(R.id.textPlanGuideRecommendName).text = plan.name
                val review = ScheduleReviewView.inflate(context)
                contentView.findViewById<LinearLayout>(R.id.layoutPlanGuideReview).addView(review)
                // setupViews runs after the review view has been added to the layout and the
                // summary has been saved.
                review.setupViews()
                // The start date is read at tap time, so a date stored after the reply arrives is
                // still the one sent.
                join.setOnClickListener { viewModel.joinPlan(planId, hashMapOf("startDate" to PlanPreferenceHelper.getStartDate())) }
                // Enabled only after the listener is set, so an enabled button always has a join
                // action.
                join.isEnabled = CoinsPayStatus.checkPayInfo(plan.coinsPayInfo)
            }
        })
    }

    companion object {
        /**
         * The extras become the fragment's arguments, which initViews reads under
         * plan_guide_user_params.
         */
        fun create(context: Context, extras: Bundle?): PlanGuideReviewFragment = PlanGuideReviewFragment().apply { arguments = extras }
    }
}
