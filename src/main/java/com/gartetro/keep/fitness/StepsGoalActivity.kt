/*
 * Lets the user pick a daily steps goal on a wheel picker that starts at the goal stored by
 * GoogleFitManager. Confirming uploads the goal, saves it locally and closes the screen. The ready
 * flag blocks picker callbacks until the delayed initial scroll has been issued, so layout-time
 * centring cannot overwrite the stored goal.
 */
package com.gartetro.keep.fitness

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.gartetro.framework.annotation.Page
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.base.BaseCompatActivity
import com.gartetro.keep.commonui.uilib.KeepFontTextView
import com.gartetro.keep.commonui.widget.CustomTitleBarItem
import com.gartetro.keep.commonui.widget.WheelPickerRecyclerView
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.http.KeepCallback
import com.gartetro.keep.data.model.common.CommonResponse
import com.gartetro.keep.data.model.fitness.StepsGoal
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.fitnessdata.GoogleFitManager
import com.gartetro.keep.utils.ActivityLauncher

@Page
class StepsGoalActivity : BaseCompatActivity() {

    private var ready = false
    /**
     * Read once at construction and not passed through updateGoal, so a non-positive stored value
     * is shown as it is.
     */
    private var stepsGoal: Int = GoogleFitManager.getStepsGoal()

    // Falls back to the default goal for non-positive values
    private fun updateGoal(steps: Int) {
        // For example, 0 or -5 becomes 7000, while 8000 stays 8000.
        stepsGoal = if (steps <= 0) 7000 else steps
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stepgoal)
        val background = findViewById<LinearLayout>(R.id.background)
        ViewUtils.applyStatusBarPadding(this, background)

        findViewById<KeepFontTextView>(R.id.stepGoalLabel).text = stepsGoal.toString()

        findViewById<CustomTitleBarItem>(R.id.titleBar).leftIcon.setOnClickListener { onBackPressed() }
        findViewById<CustomTitleBarItem>(R.id.titleBar).rightText.setText(R.string.confirm)
        findViewById<CustomTitleBarItem>(R.id.titleBar).rightText.setTextColor(resources.getColor(R.color.light_green))

        findViewById<CustomTitleBarItem>(R.id.titleBar).rightText.setOnClickListener {
            // The upload is fire-and-forget: the local save and finish happen without waiting for
            // the server, and UpdateCallback ignores success.
            uploadStepsGoal(stepsGoal)
            GoogleFitManager.setStepsGoal(stepsGoal)
            finish()
        }

        findViewById<CustomTitleBarItem>(R.id.titleBar).rightText.visibility = View.VISIBLE
        val adapter = StepGoalAdapter(this)
        // The same position is used both as the picker's target centre and as the delayed scroll
        // target.
        val goalPosition = adapter.getPositionForSteps(stepsGoal)
        findViewById<WheelPickerRecyclerView>(R.id.stepGoalList).setTargetCenterPos(goalPosition)
        // Center changes are ignored until the initial scroll has finished
        findViewById<WheelPickerRecyclerView>(R.id.stepGoalList).setCenterItemListenerListener(WheelPickerRecyclerView.CenterItemListener { pos ->
            if (ready) {
                // The centred position is mapped back to a steps value through the adapter and
                // passes through the default fallback.
                updateGoal(adapter.getGoalAt(pos).steps)
                findViewById<KeepFontTextView>(R.id.stepGoalLabel).text = stepsGoal.toString()
            }

        })
        findViewById<WheelPickerRecyclerView>(R.id.stepGoalList).setAdapter(adapter)
        // After 200 ms the picker is scrolled to the stored goal's position, and only then is
        // ready set.
        findViewById<WheelPickerRecyclerView>(R.id.stepGoalList).postDelayed({ findViewById<WheelPickerRecyclerView>(R.id.stepGoalList).scrollToCenter(goalPosition); ready = true }, 200L)
    }

    private fun uploadStepsGoal(stepsGoal: Int) {
        val goal = StepsGoal(stepsGoal)
        ApiClient.ApiProvider.getFitnessService().updateStepsGoal(goal).enqueue(UpdateCallback())
    }

    /**
     * Launches with an empty Bundle; the screen needs no extras.
     */
    companion object Launcher {
        fun launch(context: Context) {
            ActivityLauncher.startActivity(context, StepsGoalActivity::class.java, Bundle())
        }
    }

    class UpdateCallback: KeepCallback<CommonResponse>() {
        /**
         * The success response is ignored.
         */
        override fun onSuccess(response: CommonResponse?) {
        }
    }
}
