/*
 * Shows a plan handed over by launch. Name, cover and weeks come straight from the Intent extras,
 * while the description and whether joining is allowed come from a detail request by planId. A tap
 * asks PlanScheduleViewModel to join, and its joinSource result is written to ScheduleSyncManager
 * before the page closes.
 */
package com.gartetro.keep.plan.activity

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.gartetro.keep.commonui.base.BaseCompatActivity
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.http.KeepCallback
import com.gartetro.keep.data.model.schedule.PlanDetailEntity
import com.gartetro.keep.domain.utils.CoinsPayStatus
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.plan.mvp.model.DescriptionModel
import com.gartetro.keep.plan.mvp.presenter.PlanDetailDescPresenter
import com.gartetro.keep.plan.mvp.view.PlanDetailDescView
import com.gartetro.keep.plan.schedule.PlanScheduleViewModel
import com.gartetro.keep.utils.ActivityLauncher
import com.gartetro.keep.workouts.helper.ScheduleSyncManager
import kotlinx.android.synthetic.main.activity_plan_detail_phone.*

/**
 * A plan's cover, name, weeks and description, and its join button. Joining makes the new schedule
 * the current one and goes back to the plan tab. A plan whose coins pay info is locked cannot be
 * joined.
 */
class PlanDetailActivity : BaseCompatActivity() {
    private lateinit var viewModel: PlanScheduleViewModel
    // Defaults to "" when the Intent has no planId; the detail and join requests are still sent
    // with it.
    private var planId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plan_detail_phone)
        planId = intent.getStringExtra("planId") ?: ""
        imgPlanCover.loadUrl(intent.getStringExtra("planCover"))
        textPlanName.text = intent.getStringExtra("planName")
        textPlanWeeksInfo.text = intent.getStringExtra("weeksInfo")
        // Stays disabled until a detail reply with data passes the pay check; a failed or empty
        // reply leaves it disabled.
        buttonJoinPlan.isEnabled = false
        viewModel = ViewModelProviders.of(this).get(PlanScheduleViewModel::class.java)
        // PlanFragment.onResume compares ScheduleSyncManager's id with the id it shows, so storing
        // the id here is how the tab switches to the joined schedule; a reply without an id stores
        // "", which shows the plan list.
        viewModel.joinSource.asLiveData().observe(this, Observer { entity ->
            ScheduleSyncManager.setScheduleId(entity.data?.id ?: "")
            finish()
        })
        // The join sends an empty parameter map, unlike the guide's review page, which sends a
        // startDate.
        buttonJoinPlan.setOnClickListener { viewModel.joinPlan(planId, HashMap()) }
        ApiClient.ApiProvider.getTrainingService().getPlanDetail(planId).enqueue(object : KeepCallback<PlanDetailEntity>() {
            override fun onSuccess(response: PlanDetailEntity?) {
                // A null reply or one without data leaves the description empty and the button
                // disabled.
                val detail = response?.data ?: return
                PlanDetailDescPresenter(viewPlanDetailDesc as PlanDetailDescView).bind(DescriptionModel(detail.desc, detail.detail))
                buttonJoinPlan.isEnabled = CoinsPayStatus.checkPayInfo(detail.coinsPayInfo)
            }
        })
    }

    companion object {
        /**
         * Every value goes into the extras under the keys onCreate reads back.
         */
        fun launch(context: Context, planId: String, planName: String, planCover: String, weeksInfo: String, isFree: Boolean) {
            val bundle = Bundle()
            bundle.putString("planId", planId)
            bundle.putString("planName", planName)
            bundle.putString("planCover", planCover)
            bundle.putString("weeksInfo", weeksInfo)
            bundle.putBoolean("isFree", isFree)
            ActivityLauncher.startActivity(context, PlanDetailActivity::class.java, bundle)
        }
    }
}
