/*
 * Shows a workout's detail screen, loads its data through WorkoutDetailViewModel, and starts
 * preview or training from it. setupRows takes the SlimCourseData from the host activity's intent,
 * keeps its id and shows its picture as the background; initViewModel then requests the detail for
 * that id. WorkoutDetailStatusHelper receives the view model, the progress dialog and the rows
 * adapter, and reports back through two callbacks. The first stores the loaded DailyWorkout,
 * requests its dynamic data and runs the entrance transition; the second starts training.
 */
package com.gartetro.tv.trainer.intl.workout.detail

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import androidx.leanback.widget.Action
import androidx.leanback.widget.BaseOnItemViewClickedListener
import androidx.leanback.widget.OnActionClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.ViewModelProviders
import com.gartetro.androidtv.base.activity.BaseTVDetailFragment
import com.gartetro.androidtv.base.model.ExerciseCardModel
import com.gartetro.androidtv.base.setting.ErrorTipsActivity
import com.gartetro.keep.common.utils.ToastUtils
import com.gartetro.keep.data.model.home.DailyWorkout
import com.gartetro.keep.data.model.training.PreviewParams
import com.gartetro.keep.data.model.training.SlimCourseData
import com.gartetro.feature.workout.training.preview.PreviewActivity
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.tv.trainer.intl.R
import com.gartetro.feature.workout.training.activity.TrainingActivity

class WorkoutDetailFragment : BaseTVDetailFragment() {
    private lateinit var progressDialog: ProgressDialog
    private lateinit var viewModel: WorkoutDetailViewModel
    private lateinit var statusHelper: WorkoutDetailStatusHelper

    private var workoutId: String? = null
    /**
     * Set only by the status helper's first callback; preview and training both do nothing while
     * it is null.
     */
    private var dailyWorkout: DailyWorkout? = null

    /**
     * When the view model reports the course as removed, a toast is shown and the host activity is
     * closed.
     */
    private val underShelfCallback = object : WorkoutDetailViewModel.UnderShelfCallback {
        override fun onUnderShelf(id: String?, name: String?) {
            ToastUtils.show(R.string.course_removed)
            activity?.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The dialog must exist before initViewModel runs, because initViewModel hands it to the
        // status helper.
        initProgressDialog()
        initItemClickListener()
        initViewModel()
    }

    override fun setupRows() {
        val intent: Intent? = activity?.intent
        val courseData = intent?.getSerializableExtra("intent.key.workout.data") as SlimCourseData?
        courseData?.let {
            workoutId = it.id
            setBackgroundUrl(it.picture)
        }
    }

    override fun createActionListener() = object : OnActionClickedListener {
        override fun onActionClicked(action: Action) {
            // Action id 0 loads the audio packet, id 1 shows the premium tip screen, and any other
            // id is ignored.
            if (action.id == 0L) {
                viewModel.loadAudioPacket()
            } else if (action.id == 1L) {
                context?.let {
                    ErrorTipsActivity.start(it, getString(R.string.join_premium_on_phone_title),
                            getString(R.string.join_premium_on_phone_desc))
                }
            }
        }
    }

    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this).get(WorkoutDetailViewModel::class.java)
        viewModel.setUnderShelfCallback(underShelfCallback)
        statusHelper = WorkoutDetailStatusHelper(this, viewModel, progressDialog,
                rowsAdapter, { dailyWorkout ->
            this.dailyWorkout = dailyWorkout
            viewModel.loadDynamicData(dailyWorkout.workoutId)
            startEntranceTransition()
        }, { _ ->
            startTraining()
        })
        // The detail is requested only if setupRows has already set workoutId by this point;
        // otherwise nothing is loaded here.
        workoutId?.let {
            viewModel.loadDetail(it)
        }
    }

    private fun initProgressDialog() {
        progressDialog = ProgressDialog(context)
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.setMessage(getString(R.string.intl_downloading))
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        // Progress values are on a 0 to 100 scale.
        progressDialog.max = 100
    }

    private fun initItemClickListener() {
        setOnItemViewClickedListener(object : BaseOnItemViewClickedListener<Any> {
            override fun onItemClicked(holder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Any?) {
                if (item is ExerciseCardModel && context != null && dailyWorkout != null) {
                    // Falls back to 0 only when steps is null; a step missing from the list yields
                    // -1 from indexOf. For example, with steps [a, b, c] and item.step b, the
                    // preview opens at index 1.
                    val index = dailyWorkout?.steps?.indexOf(item.step) ?: 0
                    PreviewActivity.start(context!!, PreviewParams().apply { workoutId = dailyWorkout!!._id
                        steps = dailyWorkout!!.steps; currentStepIndex = index; exerciseId = item.step?.exercise?._id }, "")
                }
            }
        })
    }

    private fun startTraining() {
        if (dailyWorkout != null) {
            // The workout id is marked as both started and trained before TrainingActivity is
            // launched.
            PreferenceHub.trainDataProvider.startedWorkoutMap.put(dailyWorkout!!._id, true)
            PreferenceHub.trainDataProvider.trainedWorkoutMap.put(dailyWorkout!!._id, true)
            val intent = Intent(context, TrainingActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("workout", dailyWorkout)
            bundle.putString("planName", dailyWorkout?.name)
            // Concatenating with an empty string turns the nullable id into a String.
            bundle.putString("planId", dailyWorkout?._id + "")
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }


}
