/*
 * Builds the page of one training log. The factory passes the route's extras through as arguments,
 * which may be null; initViews sets up the list with an empty adapter, lets TrainingLogBinder join
 * the view model to the adapter and header view, and then asks the view model for the log whose id
 * is lastPathId.
 */
package com.gartetro.keep.workouts.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.keep.commonui.framework.fragment.BaseFragment2
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.workouts.adapter.TrainingLogAdapter
import com.gartetro.keep.workouts.detail2.TrainingLogDetailViewModel
import com.gartetro.keep.workouts.helper.TrainingLogBinder
import com.gartetro.keep.workouts.widget.TrainingLogHeaderView

/**
 * Builds the page of one training log for the extras the route gives (lastPathId, the log's id).
 */
object TrainingLogDetailFragmentFactory {
    /**
     * The context is not used; null extras give a fragment with no arguments.
     */
    @JvmStatic
    fun create(context: Context, extras: Bundle?): BaseFragment2 = TrainingLogDetailFragment().apply { arguments = extras }
}

/**
 * The log's header (workout, calorie, duration, date), then its groups, device and feedback rows.
 */
class TrainingLogDetailFragment : BaseFragment2() {

    override fun getLayoutId() = R.layout.fragment_training_log_detail

    override fun initViews(contentView: View, savedInstanceState: Bundle?) {
        // The adapter starts with an empty list so it holds data before the log loads.
        val adapter = TrainingLogAdapter().apply { setData(ArrayList()) }
        contentView.findViewById<RecyclerView>(R.id.recyclerTrainingLog).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        val viewModel = ViewModelProviders.of(this).get(TrainingLogDetailViewModel::class.java)
        // The binder is not kept in a field; it is created before the load call.
        TrainingLogBinder(this, viewModel, adapter, contentView.findViewById<TrainingLogHeaderView>(R.id.layoutTrainingLogHeader))
        // Missing arguments or a missing lastPathId are passed as an empty string.
        viewModel.loadTrainingLog(arguments?.getString("lastPathId") ?: "")
    }
}
