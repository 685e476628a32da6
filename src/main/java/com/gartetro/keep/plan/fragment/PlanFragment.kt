/*
 * Chooses between the plan list and the joined schedule from the join check. onLazyLoad starts
 * that check, and its cache result is stored in ScheduleSyncManager and passed to showSchedule. An
 * empty id starts the plan list loader, whose results arrive through the view callbacks this
 * fragment implements. A real id loads the schedule detail, which builds one tab per day and
 * selects today; selecting a tab turns that day into row models for ScheduleDayAdapter. On each
 * resume, shownScheduleId is compared with ScheduleSyncManager so that a schedule joined or quit
 * elsewhere replaces the view.
 */
package com.gartetro.keep.plan.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chenenyu.router.Router
import com.gartetro.keep.commonui.framework.fragment.BaseFragment
import com.gartetro.keep.commonui.framework.resource.Resource
import com.gartetro.keep.data.model.schedule.PlanScheduleGuideEntity
import com.gartetro.keep.data.model.schedule.ScheduleDayData
import com.gartetro.keep.data.model.schedule.ScheduleDetailEntity
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.plan.adapter.PlanListAdapter
import com.gartetro.keep.plan.adapter.ScheduleDayAdapter
import com.gartetro.keep.plan.guide.Refreshable
import com.gartetro.keep.plan.helper.PlanListObserver
import com.gartetro.keep.plan.helper.PlanScheduleDetailView
import com.gartetro.keep.plan.helper.PlanScheduleView
import com.gartetro.keep.plan.mvp.model.CalorieModel
import com.gartetro.keep.plan.mvp.model.CoachModel
import com.gartetro.keep.plan.mvp.model.ExtraModel
import com.gartetro.keep.plan.mvp.model.PlanListBaseModel
import com.gartetro.keep.plan.mvp.model.RestDayModel
import com.gartetro.keep.plan.mvp.model.ScheduleDayBaseModel
import com.gartetro.keep.plan.mvp.model.ScheduleTabInfo
import com.gartetro.keep.plan.mvp.model.WorkoutModel
import com.gartetro.keep.plan.schedule.PlanScheduleViewModel
import com.gartetro.keep.plan.schedule.PlanViewModel
import com.gartetro.keep.plan.widget.ScheduleTabView
import com.gartetro.keep.workouts.helper.ScheduleSyncManager
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.fragment_plan.*
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The "plan" tab: the plan list while no schedule is joined, else the joined schedule with one tab
 * per day and the selected day's rows.
 */
class PlanFragment : BaseFragment(), PlanScheduleView, PlanScheduleDetailView, Refreshable {
    private lateinit var planViewModel: PlanViewModel
    private lateinit var scheduleViewModel: PlanScheduleViewModel
    private val planListAdapter = PlanListAdapter(this)
    private val scheduleDayAdapter = ScheduleDayAdapter()
    /**
     * All days of all weeks in display order; a tab's position indexes into this list, so it is
     * replaced before the tabs are rebuilt.
     */
    private var days = listOf<ScheduleDayData>()

    /**
     * The schedule id shown ("" for the plan list); null until the joined schedule is checked.
     */
    private var shownScheduleId: String? = null

    override fun getLayoutId() = R.layout.fragment_plan

    override fun initViews(contentView: View, savedInstanceState: Bundle?) {
        planViewModel = ViewModelProviders.of(this).get(PlanViewModel::class.java)
        scheduleViewModel = ViewModelProviders.of(this).get(PlanScheduleViewModel::class.java)
        recyclerPlanList.layoutManager = GridLayoutManager(context, 2)
        recyclerPlanList.adapter = planListAdapter
        recyclerScheduleDay.layoutManager = LinearLayoutManager(context)
        recyclerScheduleDay.adapter = scheduleDayAdapter
        // This fragment is passed in as the view that receives showPlanList, showLoading,
        // showError and showScheduleGuide.
        PlanListObserver(planViewModel).observeViewModel(this)
        scheduleViewModel.checkJoinSource.result.observe(this, Observer { resource ->
            // A joined schedule is kept as the current one; without one the plan list shows.
            when (resource?.status) {
                // Statuses other than these two are ignored, so the view does not change for them.
                Resource.SUCCESS_FROM_CACHE -> {
                    // A success without a schedule id counts as no schedule: "" sends showSchedule
                    // to the plan list.
                    val scheduleId = resource.data?.data?.id ?: ""
                    ScheduleSyncManager.setScheduleId(scheduleId)
                    showSchedule(scheduleId)
                }
                Resource.ERROR_FROM_CACHE -> {
                    ScheduleSyncManager.setScheduleId("")
                    showSchedule("")
                }
            }
        })
        // An entity with null data is ignored, so the schedule shown last stays.
        scheduleViewModel.detailSource.asLiveData().observe(this, Observer { entity ->
            entity.data?.let { showScheduleDetail(it) }
        })
        tabScheduleDays.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // showScheduleDetail builds days and the tabs together, so tab.position is always a
            // valid index into days.
            override fun onTabSelected(tab: TabLayout.Tab) {
                (tab.customView as ScheduleTabView).setSelectedState(true)
                showDay(days[tab.position])
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                (tab.customView as ScheduleTabView).setSelectedState(false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /**
     * The join check runs on the first lazy load only; later visits rely on onResume comparing
     * ids.
     */
    override fun onLazyLoad() {
        scheduleViewModel.loadCheckJoin()
    }

    override fun onResume() {
        super.onResume()
        // A schedule joined or quit on another screen replaces what this tab shows.
        val scheduleId = ScheduleSyncManager.getScheduleId()
        // null means the check has not answered yet, so nothing is loaded early. Example: the tab
        // shows "", a plan is joined in PlanDetailActivity and its id is stored; on return the ids
        // differ and the schedule detail loads.
        if (shownScheduleId != null && scheduleId != shownScheduleId) {
            showSchedule(scheduleId)
        }
    }

    private fun showSchedule(scheduleId: String) {
        // The id is recorded before loading, so onResume compares against what was requested even
        // while the load is pending.
        shownScheduleId = scheduleId
        if (scheduleId.isEmpty()) {
            // The list loader starts again each time the empty id is shown.
            planViewModel.getPlanListProxy().start()
        } else {
            scheduleViewModel.loadDetail(scheduleId)
        }
    }

    override fun getLifecycleOwner(): LifecycleOwner = this

    /**
     * The guide card's start button loads the condition tree; showScheduleGuide opens its BMI page.
     */
    override fun refresh() {
        planViewModel.getScheduleGuideProxy().start()
    }

    override fun showScheduleGuide(guideData: PlanScheduleGuideEntity.PlanScheduleGuideData) {
        val extras = Bundle()
        // The guide data travels under the key that ScheduleBmiFragment reads from its arguments,
        // so both sides must use the same key.
        extras.putParcelable("plan_schedule_condition_tree", guideData)
        Router.build("keepintl://plan/guide/bmi").with(extras).go(context, null)
    }

    /**
     * Hiding the schedule layout lets the list replace a schedule that was quit.
     */
    override fun showPlanList(data: List<PlanListBaseModel>) {
        progressPlanLoading.visibility = View.GONE
        layoutSchedule.visibility = View.GONE
        recyclerPlanList.visibility = View.VISIBLE
        planListAdapter.setData(data)
    }

    override fun showLoading() {
        progressPlanLoading.visibility = View.VISIBLE
    }

    override fun showError() {
        // An error only hides the spinner; whatever was shown before stays.
        progressPlanLoading.visibility = View.GONE
    }

    override fun showScheduleDetail(detailData: ScheduleDetailEntity.ScheduleDetailData) {
        recyclerPlanList.visibility = View.GONE
        layoutSchedule.visibility = View.VISIBLE
        textScheduleName.text = detailData.name
        headerSchedule.bindData(detailData)
        // Weeks are flattened in order; for example, two weeks of seven days give 14 tabs at
        // positions 0 to 13.
        days = detailData.weekInfos.flatMap { it.dayInfos }
        // Clearing the old tabs keeps tab positions aligned with the new days list on every
        // reload.
        tabScheduleDays.removeAllTabs()
        val todayIndex = days.indexOfFirst { it.isToday }
        days.forEachIndexed { index, day ->
            val tabView = ScheduleTabView.inflate(context)
            // day.date is parsed with the yyyyMMdd pattern and shown as the day of month and the
            // short weekday name in the device locale.
            tabView.bindInfo(ScheduleTabInfo(dayFormat.format(dateFormat.parse(day.date)!!),
                    weekFormat.format(dateFormat.parse(day.date)!!), day.normalCompletedPercent, day.dayType, day.isToday))
            // Tabs are added unselected so no listener fires while building; a single selection
            // happens below.
            tabScheduleDays.addTab(tabScheduleDays.newTab().setCustomView(tabView), false)
        }
        // Selecting fires onTabSelected, which fills the rows. With no today (index -1) the first
        // tab is chosen; with no days getTabAt returns null and no rows are built.
        tabScheduleDays.getTabAt(Math.max(todayIndex, 0))?.select()
    }

    /**
     * The day's rows: the coach's guide, then its workouts (or the rest or leave row), its extra
     * workouts and its calorie intake.
     */
    private fun showDay(day: ScheduleDayData) {
        val models = mutableListOf<ScheduleDayBaseModel>()
        // The coach row comes first, and only when there is guide text.
        if (!day.coachGuide.isNullOrEmpty()) {
            models.add(CoachModel(day.coachGuide))
        }
        when {
            // The first matching branch wins: a rest day shows only the rest row, a leave day only
            // the leave row, and neither shows workouts.
            day.dayOff() -> models.add(RestDayModel(R.string.rest_day))
            day.dayLeave() -> models.add(RestDayModel(R.string.leave_day))
            else -> day.workouts.forEach {
                // Writes the day's lock onto the workout object kept in days, so statusIcon and
                // the row see it.
                it.isLocked = day.isLocked
                models.add(WorkoutModel().apply {
                    workoutsData = it
                    iconRes = statusIcon(it)
                })
            }
        }
        // Extra workouts keep their own isLocked value; only main workouts receive the day's lock.
        day.extraWorkouts?.forEach {
            models.add(ExtraModel().apply {
                workoutsData = it
                iconRes = statusIcon(it)
            })
        }
        // The calorie row comes last, and only when the day has an intake value.
        day.dailyCalorieIntake?.let { models.add(CalorieModel(it)) }
        scheduleDayAdapter.setData(models)
    }

    /**
     * Completion wins over lock: a completed workout on a locked day still shows the done icon.
     */
    private fun statusIcon(workout: ScheduleDayData.WorkoutsData): Int = when {
        workout.isCompleted -> R.drawable.ic_schedule_status_done
        workout.isLocked -> R.drawable.ic_schedule_status_lock
        else -> R.drawable.ic_schedule_status_normal
    }

    companion object {
        /**
         * yyyyMMdd is parsed with Locale.US so that it does not depend on the device locale. These
         * shared SimpleDateFormat instances are used only in showScheduleDetail, which runs from a
         * LiveData observer on the main thread.
         */
        private val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
        private val dayFormat = SimpleDateFormat("d", Locale.getDefault())
        private val weekFormat = SimpleDateFormat("EEE", Locale.getDefault())
    }
}
