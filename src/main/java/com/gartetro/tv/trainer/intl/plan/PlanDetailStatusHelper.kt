package com.gartetro.tv.trainer.intl.plan

import android.graphics.drawable.Drawable
import androidx.fragment.app.Fragment
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DetailsOverviewRow
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.gartetro.androidtv.base.adapter.WorkoutCardAdapter
import com.gartetro.keep.data.model.schedule.PlanDetailEntity.PlanDetailData
import com.gartetro.tv.trainer.intl.R

class PlanDetailStatusHelper(
    fragment: Fragment,
    viewModel: PlanDetailViewModel,
    private val adapter: ArrayObjectAdapter?,
    private val startCallBack: ((PlanDetailData) -> Unit)) {

    /**
     * This is read once, at construction. If context is null then, `!!` throws
     * NullPointerException, so build the helper only while the fragment is attached.
     */
    private val context = fragment.context!!

    init {
        viewModel.detailProxy.asLiveData
                .observe(fragment, Observer {
                    it?.data?.data?.let { data -> bindPlanData(data) }
                })
    }

    private fun bindPlanData(planData: PlanDetailData) {
        // The overview row is added before the preview row, so it sits above it in adapter.
        bindOverview(planData)
        bindWorkoutPreview(planData)
    }

    /**
     * bind plan overview and render plan cover
     */
    private fun bindOverview(planData: PlanDetailData) {

        val overviewRow = DetailsOverviewRow(planData)

        val options = RequestOptions()
            .disallowHardwareConfig()
            .error(R.drawable.default_background)
            .dontAnimate()

        Glide.with(context)
            .load(planData.picture)
            .apply(options)
            .into(object : SimpleTarget<Drawable>() {
                // startCallBack fires only once the cover image is ready. If the image fails to
                // load, it is called with the error drawable shown instead.
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    overviewRow.setImageDrawable(resource)
                    startCallBack(planData)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    overviewRow.setImageDrawable(errorDrawable)
                    startCallBack(planData)
                }
            })

        val overviewAdapter = ArrayObjectAdapter()
        // Id 0 is the only action here, and the fragment's click listener ignores the id anyway.
        overviewAdapter.add(Action(0, context.getString(R.string.join_plan)))
        overviewRow.setActionsAdapter(overviewAdapter)

        // When adapter is null, both rows are built and then dropped.
        adapter?.add(overviewRow)
    }

    /**
     * bind plan workout preview data
     */
    private fun bindWorkoutPreview(planData: PlanDetailData) {
        val workoutAdapter = WorkoutCardAdapter()

        // A null workout list still adds the preview row, with its header and no cards.
        planData.workouts?.run {
            forEach {
                workoutAdapter.addSlimCourse(it)
            }
        }

        val headerItem = HeaderItem(context.getString(R.string.workout_preview))
        adapter?.add(ListRow(headerItem, workoutAdapter))
    }
}
