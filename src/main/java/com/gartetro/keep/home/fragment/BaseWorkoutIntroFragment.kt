/*
 * Runs the workout intro screen. initViews sets things up in order: title bar, adapter, view
 * model, bottom controller, then binder, because the binder takes the view model and the adapter
 * and reports to the controller. Loading then takes two steps. onWorkoutLoaded fills in the title
 * and the controller and starts the dynamic-data load, and onDynamicDataLoaded keeps that result
 * so coinsPayInfo can read it. success handles a finished workout load: it starts training through
 * the subclass's startTraining or marks the header as downloaded.
 */
package com.gartetro.keep.home.fragment

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.keep.coins.CoinsPrefsCommitter
import com.gartetro.keep.commonui.framework.fragment.BaseFragment2
import com.gartetro.keep.commonui.widget.CustomTitleBarItem
import com.gartetro.keep.data.model.home.DailyWorkout
import com.gartetro.keep.data.model.training.CoinsPayInfoData
import com.gartetro.keep.data.model.training.WorkoutDynamicData
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.home.helper.WorkoutDetailBinder
import com.gartetro.keep.home.viewmodel.WorkoutDetailViewModel
import com.gartetro.keep.home.widget.TrainBottomController
import com.gartetro.keep.livedata.CoinsPayInfoProvider
import com.gartetro.keep.workouts.adapter.WorkoutIntroAdapter
import com.gartetro.keep.workouts.feedbackcallbacks.WorkoutDataCallback
import com.gartetro.keep.workouts.feedbackcallbacks.WorkoutLoadCallback
import java.io.Serializable

/**
 * The workout intro page (keepintl://workouts/:id): the workout's detail list, and the bottom bar
 * that downloads, unlocks and starts it. Subclasses pick the training screen.
 */
abstract class BaseWorkoutIntroFragment : BaseFragment2(), WorkoutDataCallback, WorkoutLoadCallback, CoinsPayInfoProvider {

    private lateinit var viewModel: WorkoutDetailViewModel
    private lateinit var binder: WorkoutDetailBinder
    private lateinit var bottomController: TrainBottomController
    private lateinit var titleBar: CustomTitleBarItem
    /**
     * Stays null until onDynamicDataLoaded runs, so coinsPayInfo is null until the dynamic data
     * arrives.
     */
    private var dynamicData: WorkoutDynamicData.DynamicData? = null

    override val coinsPayInfo: CoinsPayInfoData?
        get() = dynamicData?.coinsPayInfo

    override fun getLayoutId(): Int = R.layout.fragment_workout_intro

    override fun initViews(contentView: View, savedInstanceState: Bundle?) {
        val args = arguments ?: Bundle()
        titleBar = contentView.findViewById(R.id.title_bar_workout_intro)
        titleBar.getLeftIcon().setOnClickListener { activity?.finish() }
        titleBar.showRightSecondIcon()
        val bottom = contentView.findViewById<View>(R.id.layout_train_page_bottom)
        // The lambdas read binder only when they are invoked, so the adapter can be built before
        // the lateinit binder is assigned further down. The last lambda just forwards to a click
        // on the bottom bar.
        val adapter = WorkoutIntroAdapter({ binder.expandAllSteps() }, { model ->
            AlertDialog.Builder(requireContext()).setTitle(model.title).setMessage(model.subtitle).show()
        }, this, { bottom.performClick() })
        adapter.setData(ArrayList())
        val recycler = contentView.findViewById<RecyclerView>(R.id.recycler_workout_intro)
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = adapter

        viewModel = ViewModelProvider(this).get(WorkoutDetailViewModel::class.java)
        // When arguments is null, args is an empty Bundle, so the path id falls back to an empty
        // string and pre_load_id to 0.
        viewModel.init(args.getString("lastPathId").orEmpty(), args.getInt("pre_load_id"))
        // After a payment the dynamic data is loaded again, so the lock state comes from the backend.
        bottomController = TrainBottomController(bottom, titleBar, contentView.findViewById<ViewStub>(R.id.stub_coins_pay_tips),
            object : CoinsPrefsCommitter {
                override fun commitPrefs() {
                    viewModel.dynamicDataProxy.load()
                }
            })
        bottomController.bindFragmentManager(childFragmentManager)
        bottomController.trainingCallback = this
        args.getString("source")?.let { bottomController.bindTrainingSource(it) }
        // The binder is built last because it needs viewModel and adapter ready. It reports to
        // this fragment and to bottomController, which must already exist.
        binder = WorkoutDetailBinder(this, viewModel, adapter)
        binder.setInfoListener(this)
        binder.setWidgetListener(bottomController)
    }

    override fun onWorkoutLoaded(dailyWorkout: DailyWorkout) {
        titleBar.setTitle(dailyWorkout.name)
        bottomController.bindWorkout(dailyWorkout)
        // The binder needs the detail's items before dynamic data can patch them.
        viewModel.dynamicDataProxy.load()
    }

    override fun onDynamicDataLoaded(dynamicData: WorkoutDynamicData.DynamicData) {
        this.dynamicData = dynamicData
    }

    /** startImmediately is false after a download from the title bar: the page only shows it offline. */
    override fun success(dailyWorkout: DailyWorkout, startImmediately: Boolean?) {
        // Only an explicit true starts training; false and null both take the offline-header
        // branch.
        if (startImmediately == true) {
            startTraining(requireContext(), Intent(), dailyWorkout)
        } else {
            binder.markHeaderDownloaded()
        }
    }

    /**
     * Subclasses decide the training screen; startTrainingActivity builds and launches the intent
     * for a given activity class.
     */
    protected abstract fun startTraining(context: Context, intent: Intent, trainDailyDetail: DailyWorkout)

    /** Request 100: WorkoutIntroActivity closes when the training screen finishes with RESULT_OK. */
    protected fun startTrainingActivity(context: Context, activityClass: Class<*>, intent: Intent, trainDailyDetail: DailyWorkout) {
        intent.setClass(context, activityClass)
        // The workout travels as a Serializable extra, and planName and planId repeat its name and
        // _id as plain extras.
        intent.putExtra("workout", trainDailyDetail as Serializable)
        intent.putExtra("planName", trainDailyDetail.name)
        intent.putExtra("planId", trainDailyDetail._id)
        // source is forwarded only when the fragment was opened with one.
        arguments?.getString("source")?.let { intent.putExtra("source", it) }
        // The activity starts the intent rather than the fragment, so the result for request 100
        // goes to the activity's onActivityResult.
        requireActivity().startActivityForResult(intent, 100)
    }
}
