/*
 * Shows one day's workouts from a schedule as a two-column Leanback grid, and opens the detail
 * screen for a workout that is clicked. The schedule arrives once, as a serializable fragment
 * argument read in onCreate. Each later updateForDate call filters it through ScheduleDataHelper
 * into scheduleWorkoutList and rebuilds the adapter from that list. The selection listener keeps
 * selectedIndex pointing into the same list, so the list and the adapter must always be refilled
 * together.
 */
package com.gartetro.tv.trainer.intl.schedule

import android.os.Bundle
import android.os.Handler
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.VerticalGridPresenter
import com.gartetro.androidtv.base.adapter.WorkoutCardAdapter
import com.gartetro.androidtv.base.view.WorkoutItemCardView
import com.gartetro.keep.data.model.schedule.ScheduleDayData.WorkoutsData
import com.gartetro.keep.data.model.schedule.ScheduleDetailEntity
import com.gartetro.keep.data.model.schedule.ScheduleDetailEntity.ScheduleDetailData
import com.gartetro.keep.data.model.training.SlimCourseData
import com.gartetro.tv.trainer.intl.workout.detail.WorkoutDetailActivity

class ScheduleDayFragment : VerticalGridSupportFragment() {
    /**
     * Stays null when the fragment has no arguments, and is then passed to ScheduleDataHelper as
     * it is.
     */
    private var scheduleDetail: ScheduleDetailData? = null
    /**
     * Position of the last selected workout in scheduleWorkoutList. It is not reset by
     * updateForDate, so it keeps its old value until a new item is selected.
     */
    var selectedIndex = 0
    private val scheduleWorkoutList = arrayListOf<WorkoutsData>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The entrance transition is only prepared on a fresh creation; setupGrid starts it 500 ms
        // later.
        if (savedInstanceState == null) {
            prepareEntranceTransition()
        }

        // Order matters: refreshAdapter later casts the grid adapter that setupGrid installs, so
        // updateForDate can only be used after onCreate.
        loadScheduleData()
        setupGrid()
        setupListeners()
    }

    private fun loadScheduleData() {
        arguments?.let {
            scheduleDetail = it.getSerializable("intent.key.schedule.data") as ScheduleDetailEntity.ScheduleDetailData
        }
    }

    private fun setupGrid() {
        val presenter = VerticalGridPresenter()
        presenter.numberOfColumns = 2
        setGridPresenter(presenter)

        Handler().postDelayed({ startEntranceTransition() }, 500)
        setAdapter(WorkoutCardAdapter())
    }

    fun updateForDate(date: String) {
        scheduleWorkoutList.clear()
        // A null result leaves the list empty, and the grid is still refreshed, so the previous
        // day's cards disappear.
        val workoutsData = ScheduleDataHelper.getWorkoutsByDate(scheduleDetail, date)
        if (workoutsData != null) {
            scheduleWorkoutList.addAll(workoutsData)
        }
        refreshAdapter()
    }

    private fun refreshAdapter() {
        // This cast relies on setupGrid having installed a WorkoutCardAdapter.
        val mAdapter = getAdapter() as WorkoutCardAdapter
        mAdapter.clear()
        for (item in scheduleWorkoutList) {
            mAdapter.addWorkoutData(item)
        }

        // The range covers the new size; for an empty day it is a range of 0 items.
        mAdapter.notifyArrayItemRangeChanged(0, mAdapter.size())
    }

    private fun setupListeners() {
        setOnItemViewSelectedListener(object : OnItemViewSelectedListener {
            override fun onItemSelected(itemViewHolder: Presenter.ViewHolder?, item: Any?,
                           rowViewHolder: RowPresenter.ViewHolder?, row: Row?) {
                // Matches by id rather than by reference. With duplicate ids the last matching
                // index wins, because the loop does not stop at the first hit.
                if (item is WorkoutsData && item.id != null) {
                    for (i in 0 until scheduleWorkoutList.size) {
                        if (item.id == scheduleWorkoutList[i].id) {
                            selectedIndex = i
                        }
                    }
                }
            }
        })

        setOnItemViewClickedListener(object : OnItemViewClickedListener {
            override fun onItemClicked(itemViewHolder: Presenter.ViewHolder?, item: Any?,
                           rowViewHolder: RowPresenter.ViewHolder?, row: Row?) {
                if (item is WorkoutsData) {
                    // Locked workouts do not respond to clicks.
                    if (item.isLocked) {
                        return
                    }

                    // Only id, name, picture and duration are copied; WorkoutDetailFragment reads
                    // this object back from the intent extra.
                    val slimCourseData = SlimCourseData()
                    slimCourseData.id = item.id
                    slimCourseData.name = item.name
                    slimCourseData.picture = item.picture
                    slimCourseData.duration = item.duration

                    // The card's image view becomes the shared element for the transition into
                    // WorkoutDetailActivity.
                    val mCardView = itemViewHolder?.view as WorkoutItemCardView
                    context?.let {
                        WorkoutDetailActivity.start(it, mCardView.getCardImageView(), slimCourseData)
                    }
                }
            }
        })
    }
}
