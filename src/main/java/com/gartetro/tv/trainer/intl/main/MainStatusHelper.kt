/*
 * Keeps the home rows in step with MainViewModel by observing five LiveData streams for the
 * fragment's lifecycle. It rewrites the cards of row 0 (schedule or plan cards) and row 1 (hashtag
 * cards) in the shared rows adapter. Joining a schedule saves its id through ScheduleHelper, and
 * the saved id then decides whether the schedule or the plan list is loaded, so row 0 shows
 * whichever result arrives last. The adapter must already hold ListRows at indexes 0 and 1 when
 * data arrives.
 */
package com.gartetro.tv.trainer.intl.main

import android.text.TextUtils
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.gartetro.androidtv.base.adapter.ColorCardAdapter
import com.gartetro.androidtv.base.adapter.WorkoutCardAdapter
import com.gartetro.androidtv.base.model.ColorCardModel
import com.gartetro.keep.common.utils.CollectionUtils
import com.gartetro.keep.commonui.framework.resource.Resource
import com.gartetro.keep.data.model.home.WorkoutHasTagEntity
import com.gartetro.keep.data.model.schedule.PlanListEntity
import com.gartetro.keep.data.model.schedule.ScheduleDetailEntity
import com.gartetro.keep.data.model.schedule.ScheduleJoinEntity
import com.gartetro.keep.data.model.training.WorkoutsTabEntity
import com.gartetro.tv.trainer.intl.schedule.ScheduleHelper

class MainStatusHelper(fragment: MainFragment, private val adapter: ObjectAdapter, viewModel: MainViewModel) {
    init {
        val lifecycleOwner: LifecycleOwner = fragment
        // On a successful join, the returned schedule id is saved before updateScheduleState reads
        // it back. On an error, the decision uses whatever id was saved earlier.
        viewModel.joinScheduleProxy.asLiveData.observe(lifecycleOwner, Observer<Resource<ScheduleJoinEntity>> {
            if (it != null && it.isSuccess() && it.data != null) {
                val data = it.data
                if (data != null) {
                    val scheduleId = data.data.id
                    ScheduleHelper.saveScheduleId(scheduleId)
                    updateScheduleState(viewModel)
                }
            }
            if (it != null && it.isError()) updateScheduleState(viewModel)
        })

        viewModel.scheduleDetailProxy.asLiveData.observe(lifecycleOwner, Observer<Resource<ScheduleDetailEntity>> {
            if (it != null && it.isSuccess() && it.data != null) {
                val data = it.data
                updateScheduleRow(data?.data)
            }
            // Success fills row 0 with the schedule's detail data; an error asks the view model to
            // reload the schedule.
            if (it != null && it.isError()) {
                viewModel.reloadSchedule()
            }
        })

        viewModel.scheduleDataProxy.asLiveData.observe(lifecycleOwner, Observer<Resource<ScheduleDetailEntity.ScheduleDetailData?>> {
            if (it?.isSuccess() == true) {
                it.data?.also {
                    updateScheduleRow(it)
                }
            }
            if (it?.isError() == true) {

            }
        })

        viewModel.planListLiveData.observe(lifecycleOwner, Observer<Resource<PlanListEntity>> {
            if (it != null && it.isSuccess()) {
                // A null data payload is ignored, and an empty plan list leaves row 0 unchanged
                // (see updatePlanRow).
                it.data?.let { updatePlanRow(it.data) }
            }
        })

        viewModel.workoutsLiveData.observe(lifecycleOwner, Observer<Resource<WorkoutsTabEntity>> {
            if (it != null && it.isSuccess()) {
                it.data?.let {
                    updateHashtagRow(it.data)
                }
            }
        })
    }

    private fun updateScheduleState(viewModel: MainViewModel) {
        // With a non-empty saved schedule id the schedule detail is loaded, otherwise the plan
        // list; both results end up in row 0.
        if (!TextUtils.isEmpty(ScheduleHelper.getScheduleId())) viewModel.loadSchedule()
        else {
            viewModel.loadPlanList()
        }
    }

    private fun updateScheduleRow(data: ScheduleDetailEntity.ScheduleDetailData?) {
        data?.also {
            val existRow = getRow(0)
            val existAdapter: WorkoutCardAdapter = if (existRow.adapter is WorkoutCardAdapter) {
                existRow.adapter as WorkoutCardAdapter
            } else {
                WorkoutCardAdapter()
            }
            // Row 0's previous cards, whether plan or schedule cards, are replaced by this
            // schedule's detail.
            existAdapter.clear()
            existAdapter.addScheduleDetail(data)
            existAdapter.notifyArrayItemRangeChanged(0, existAdapter.size())
        }
    }

    private fun updatePlanRow(planListData: ArrayList<PlanListEntity.PlanListData>) {
        // An empty plan list skips the update and keeps the current cards. Otherwise the schedules
        // of every plan are flattened in order: two plans with 3 and 2 schedules give 5 cards,
        // with the first plan's at positions 0 to 2.
        if (!CollectionUtils.isEmpty(planListData)) {
            val existRow = getRow(0)
            val existAdapter: WorkoutCardAdapter = if (existRow.adapter is WorkoutCardAdapter) {
                existRow.adapter as WorkoutCardAdapter
            } else {
                WorkoutCardAdapter()
            }
            existAdapter.clear()
            for(data in planListData) {
                data.schedules.forEach {
                    existAdapter.addPlanItem(it)
                }
            }
            existAdapter.notifyArrayItemRangeChanged(0, existAdapter.size())
        }
    }

    private fun updateHashtagRow(data: WorkoutsTabEntity.WorkoutsTabData) {
        val existRow = getRow(1)
        val existAdapter: ColorCardAdapter = if (existRow.adapter is ColorCardAdapter) {
            existRow.adapter as ColorCardAdapter
        } else {
            ColorCardAdapter()
        }
        // Unlike updatePlanRow, this always clears row 1 first, so empty data leaves the row
        // empty.
        existAdapter.clear()
        // Courses come first, then other hashtags: 4 courses and 2 hashtags give 6 cards, with the
        // hashtags at positions 4 and 5.
        if (!CollectionUtils.isEmpty(data.courses)) {
            data.courses.forEach {
                existAdapter.addColorCard(toColorCardModel(it))
            }
        }
        if (data.otherTags != null && !CollectionUtils.isEmpty(data.otherTags.hashtags)) {
            data.otherTags.hashtags.forEach {
                val colorCardModel = ColorCardModel()
                // The hashtag id becomes the card key that a click passes to
                // HashtagDetailActivity.
                colorCardModel.key = it.id
                colorCardModel.label = it.title
                colorCardModel.color = it.color
                colorCardModel.imageUrl = it.picture
                existAdapter.addColorCard(colorCardModel)
            }
        }
        existAdapter.notifyArrayItemRangeChanged(0, existAdapter.size())
    }

    private fun toColorCardModel(item: WorkoutHasTagEntity): ColorCardModel {
        val colorCardModel = ColorCardModel()
        colorCardModel.key = item.hashTagId
        colorCardModel.label = item.sectionName
        colorCardModel.color = item.color
        colorCardModel.imageUrl = item.picture
        return colorCardModel
    }

    private fun getRow(index: Int): ListRow {
        // Assumes the adapter is an ArrayObjectAdapter holding a ListRow at this index; otherwise
        // the casts throw.
        return (adapter as ArrayObjectAdapter).get(index) as ListRow
    }
}
