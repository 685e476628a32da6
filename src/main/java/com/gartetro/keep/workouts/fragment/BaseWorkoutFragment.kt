package com.gartetro.keep.workouts.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.gartetro.keep.commonui.framework.fragment.BaseFragment2
import com.gartetro.keep.commonui.framework.fragment.viewpager.callback.Refreshable
import com.gartetro.keep.commonui.widget.pullrecyclerview.PullRecyclerView
import com.gartetro.keep.data.model.training.workout.WorkoutInfo
import com.gartetro.keep.schema.SchemaRouter2
import com.gartetro.keep.workouts.adapter.HashtagWorkoutAdapter

/**
 * A page listing workouts in its PullRecyclerView; a tap opens the workout. Subclasses say where
 * the list and the empty view are, and start loads through refresh.
 */
abstract class BaseWorkoutFragment : BaseFragment2(), Refreshable {

    private val adapter = HashtagWorkoutAdapter { workout ->
        context?.let { SchemaRouter2.openSchema(it, "keepintl://workouts/" + workout.id) }
    }

    abstract fun getRecyclerView(): PullRecyclerView

    abstract fun hideEmptyView()

    abstract fun showEmptyView()

    abstract fun onLoadFinished()

    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        getRecyclerView().setLayoutManager(LinearLayoutManager(context))
        getRecyclerView().setAdapter(adapter)
    }

    /**
     * Each list the source gives replaces the shown one; an empty or missing list shows the empty view.
     */
    protected fun bindData(workouts: LiveData<List<WorkoutInfo>>) {
        workouts.observe(viewLifecycleOwner, Observer {
            getRecyclerView().stopRefresh()
            adapter.clearWorkouts()
            if (it.isNullOrEmpty()) {
                showEmptyView()
            } else {
                adapter.addWorkouts(it)
                hideEmptyView()
            }
            onLoadFinished()
        })
    }

    override fun showLoading() {
        getRecyclerView().isRefreshing = true
    }
}
