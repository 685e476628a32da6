/*
 * Connects a PlanViewModel's two result streams to a PlanScheduleView. The plan-list stream is
 * handled by status: results with data are flattened by buildListItems into row models, the cached
 * status shows loading, and the error status shows the error view. The guide stream passes only
 * successful results with non-null inner data on to showScheduleGuide. Each observeViewModel call
 * registers new observers bound to the view's lifecycle owner.
 */
package com.gartetro.keep.plan.helper

import android.annotation.SuppressLint
import androidx.lifecycle.Observer
import com.gartetro.keep.commonui.framework.resource.Resource
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.data.model.schedule.PlanListEntity
import com.gartetro.keep.data.model.schedule.PlanScheduleGuideEntity
import com.gartetro.keep.plan.mvp.model.FullItemModel
import com.gartetro.keep.plan.mvp.model.HalfItemModel
import com.gartetro.keep.plan.mvp.model.PlanGuideModel
import com.gartetro.keep.plan.mvp.model.PlanListBaseModel
import com.gartetro.keep.plan.mvp.model.PlanTitleModel
import com.gartetro.keep.plan.mvp.model.ScaleViewPagerModel
import com.gartetro.keep.plan.schedule.PlanViewModel

/**
 * 观察ViewModel数据变化、更新UI的处理
 */
@SuppressLint("SwitchIntDef")
class PlanListObserver constructor(private val viewModel: PlanViewModel) {
    fun observeViewModel(callback: PlanScheduleView) {
        val lifecycleOwner = callback.getLifecycleOwner()

        viewModel.getPlanListProxy().getResult().observe(lifecycleOwner, Observer { planList ->
            when (planList?.status ?: return@Observer) {
                Resource.SUCCESS_FROM_CACHE -> {
                    planList.data?.apply {
                        // Inside apply, data is the section list held by the resource's payload.
                        callback.showPlanList(buildListItems(data))
                    }
                }
                Resource.CACHED -> {
                    callback.showLoading()
                }
                Resource.ERROR_FROM_CACHE -> {
                    callback.showError()
                }

            }
        })

        viewModel.getScheduleGuideProxy().getResult().observe(lifecycleOwner,PlanScheduleGuideObserver(callback))


    }

    private class PlanScheduleGuideObserver : Observer<Resource<PlanScheduleGuideEntity>> {

        private val callback : PlanScheduleView

        public constructor(callback: PlanScheduleView) {
            this.callback = callback
        }

        override fun onChanged(r: Resource<PlanScheduleGuideEntity>?) {
            handleResult(r)
        }

        public fun handleResult(r: Resource<PlanScheduleGuideEntity>?) {
            // Both levels of data are checked here, so the non-null assertions below cannot fail.
            if (r?.isSuccess() == true  && r.data?.data != null) {
                val guideData = r.data!!.data!!
                callback.showScheduleGuide(guideData)
            }
        }
    }

    /**
     * Builds the rows in order: an optional guide row, then, for each section, a title row
     * followed by its schedules. Half-width items alternate left and right, and a full-width item
     * takes a whole row and resets the next half item to the left. For example, half, half, full,
     * half gives left, right, full, left.
     */
    private fun buildListItems(planList: List<PlanListEntity.PlanListData>):
            List<PlanListBaseModel> {
        val items = mutableListOf<PlanListBaseModel>()

        // training app有开始训练的guide
        if (AppVariant.isTrainingApp) {
            items.add(PlanGuideModel())
        }

        // Only in the women app does the first section become a single horizontal pager instead of
        // item rows.
        var isFirstIteration = AppVariant.isWomenApp
        planList.forEach {
            val sectionName = it.sectionName
            items.add(PlanTitleModel(sectionName))

            if (isFirstIteration) {
                // women app第一个横向滚的数据结构
                items.add(ScaleViewPagerModel(it.schedules))
                isFirstIteration = false
            }
            else {
                // 常规list结构
                var isLeftAlignment = true
                it.schedules.forEach { dataInList ->
                    if (dataInList.isFullLayout) {
                        // 独占一行
                        isLeftAlignment = true
                        items.add(FullItemModel(dataInList))
                    }
                    else {
                        items.add(HalfItemModel(isLeftAlignment, dataInList))
                        // 左右还是右左
                        isLeftAlignment = !isLeftAlignment
                    }
                }
            }
        }
        return items
    }
}
