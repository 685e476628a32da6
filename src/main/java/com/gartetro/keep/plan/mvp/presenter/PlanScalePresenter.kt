package com.gartetro.keep.plan.mvp.presenter

import android.annotation.SuppressLint
import androidx.viewpager.widget.ViewPager
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.data.model.schedule.PlanListEntity.PlanListItem
import com.gartetro.keep.plan.adapter.PlanViewPagerAdapter
import com.gartetro.keep.plan.helper.ZoomOutPageTransformer
import com.gartetro.keep.plan.mvp.model.ScaleViewPagerModel
import com.gartetro.keep.plan.mvp.view.PlanScaleView

/**
 * Schedule List scale view pager presenter
 */
class PlanScalePresenter (view : PlanScaleView) : BasePresenter<PlanScaleView, ScaleViewPagerModel>(view) {

    @SuppressLint("SetTextI18n")
    override fun bind(model: ScaleViewPagerModel) {
        configureLayout()

        val adapter = PlanViewPagerAdapter()
        view.findViewById<ViewPager>(R.id.viewPager).adapter = adapter
        // An empty trailing item is appended after the plans
        // A copy of the model's list, so binding the same model again appends no second empty item.
        val scheduleList = ArrayList(model.schedulelist)
        scheduleList.add(PlanListItem())
        // The adapter gets the plans plus the one empty item, so the page count is the plan count
        // plus one.
        adapter.setItems(scheduleList)
    }

    private fun configureLayout() {
        view.findViewById<ViewPager>(R.id.viewPager).setPageTransformer(true, ZoomOutPageTransformer())

        val layoutParams = view.findViewById<ViewPager>(R.id.viewPager).layoutParams
        // The height is 0.7222222 of the screen width, minus 50 raw pixels (not dp). For example,
        // on a 1080 px wide screen 779.99 truncates to 779, and minus 50 gives 729 px.
        layoutParams.height = (ViewUtils.getScreenWidth(view.context) * 0.7222222f).toInt() - 50
        view.findViewById<ViewPager>(R.id.viewPager).pageMargin = ViewUtils.dpToPx(view.context, 10f)
    }
}
