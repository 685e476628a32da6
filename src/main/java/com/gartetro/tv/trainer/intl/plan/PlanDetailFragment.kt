/*
 * Shows one plan's details. onCreate sets the click listener, then creates PlanDetailViewModel and
 * a PlanDetailStatusHelper, which observes the plan detail and adds an overview row and a workout
 * preview row to rowsAdapter. The helper's callback keeps the plan and starts the entrance
 * transition once the cover image has loaded or failed. The plan id is read from the activity
 * intent in setupRows, and initViewModel loads the plan only when planId is not null, so setupRows
 * must run first. Clicking a workout card opens its detail, and any overview action shows how to
 * join the plan on the phone.
 */
package com.gartetro.tv.trainer.intl.plan

import android.os.Bundle
import androidx.leanback.widget.BaseOnItemViewClickedListener
import androidx.leanback.widget.OnActionClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.ViewModelProviders
import com.gartetro.androidtv.base.activity.BaseTVDetailFragment
import com.gartetro.androidtv.base.setting.ErrorTipsActivity
import com.gartetro.androidtv.base.view.WorkoutItemCardView
import com.gartetro.keep.data.model.schedule.PlanDetailEntity.PlanDetailData
import com.gartetro.keep.data.model.training.SlimCourseData
import com.gartetro.tv.trainer.intl.R
import com.gartetro.tv.trainer.intl.workout.detail.WorkoutDetailActivity

class PlanDetailFragment : BaseTVDetailFragment() {

    private lateinit var viewModel: PlanDetailViewModel

    private var planData: PlanDetailData? = null
    private var planId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupItemClickListener()
        initViewModel()
    }

    override fun setupRows() {
        // Both extras are set by PlanDetailActivity.start; a missing id leaves planId null, and no
        // plan is loaded.
        planId = activity?.intent?.getStringExtra("intent.key.plan.id")
        setBackgroundUrl(activity?.intent?.getStringExtra("intent.key.plan.cover"))
    }

    override fun createActionListener(): OnActionClickedListener {
        // The clicked action is never inspected, so every action opens the join-on-phone tips.
        // Nothing happens while context is null.
        return OnActionClickedListener { action ->
            context?.run {
                ErrorTipsActivity.start(this,
                        this@PlanDetailFragment.getString(R.string.join_plan_on_phone_title),
                        this@PlanDetailFragment.getString(R.string.join_plan_on_phone_desc))
            }
        }
    }

    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this).get(PlanDetailViewModel::class.java)
        // The helper registers its observer with this fragment as the lifecycle owner, so it must
        // exist before loadPlan starts the request.
        PlanDetailStatusHelper(this, viewModel, rowsAdapter) {
            planData = it
            startEntranceTransition()
        }

        planId?.run {
            viewModel.loadPlan(this)
        }
    }

    private fun setupItemClickListener() {
        onItemViewClickedListener = object : BaseOnItemViewClickedListener<Any> {
            override fun onItemClicked(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Any?) {
                if (item is SlimCourseData) {
                    context?.run {
                        // The card's image view becomes the shared element for the workout detail
                        // transition.
                        val imageView = (itemViewHolder?.view as WorkoutItemCardView).getCardImageView()
                        WorkoutDetailActivity.start(this, imageView, item)
                    }
                }
            }
        }
    }
}
