/*
 * A screen for entering one workout entry (its type, duration, distance, calories and time of
 * day), either as a new entry or as an edit of an existing one. The arguments built by start() are
 * read when the views are set up. Each picker's value is kept as text in inputValues and shown on
 * its row, and picker callbacks overwrite the same keys. Saving reads that text back as integers,
 * builds ActivityInputParams, sends an add or update request through the view model and also
 * writes a record to FitnessDataStore. A successful request closes the host activity, and picking
 * a different type from the list screen clears the inputs and switches to adding a new entry.
 */
package com.calnozo.calorie.io.activity.add

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.gartetro.framework.annotation.Page
import com.gartetro.keep.common.utils.DateUtils3
import com.gartetro.keep.common.utils.ToastUtils
import com.gartetro.keep.commonui.framework.fragment.BaseFragment2
import com.gartetro.keep.commonui.utils.PickerUtils
import com.gartetro.keep.commonui.widget.CustomTitleBarItem
import com.gartetro.keep.data.model.calorie.ActivityInputParams
import com.gartetro.keep.data.model.calorie.DailyIntakeDetailEntity
import com.gartetro.keep.fitnessdata.ExerciseRecord
import com.gartetro.keep.fitnessdata.FitnessDataStore
import com.gartetro.keep.utils.ActivityLauncher
import com.calnozo.calorie.io.CalorieUtils
import com.calnozo.calorie.io.R
import com.calnozo.calorie.io.activity.ActivityInputViewModel
import com.calnozo.calorie.io.activity.list.ActivityListFragment

@Page
class ActivityAddFragment : BaseFragment2() {

    /**
     * Sport id that is sent as sportId. It is set from the existing entry, the radio group, the
     * list screen result or setTypeMode, and while it is null a save does nothing.
     */
    private var activityId: String? = null
    /**
     * Supplies the date part of the saved training time; only the hour and minute are replaced on
     * submit.
     */
    private var dateTimestamp: Long? = null
    private var viewModel: ActivityInputViewModel? = null

    private var activityData: DailyIntakeDetailEntity.WorkoutCalorieBurned? = null
    /**
     * Picker values as text under fixed keys such as "durationHour", "distance1" and "timeHour".
     * It is shared by the bind methods, the picker callbacks and submitActivity, and resetPickers
     * clears it.
     */
    private val inputValues = HashMap<String, String?>()
    /**
     * Null when there are no arguments; only true makes a save an update.
     */
    private var isUpdate: Boolean? = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_activity_add
    }

    /**
     * readArguments must run first, because setupTitleBar's setTypeMode reads the activityId it
     * sets and may replace it with "Running" for a new entry.
     */
    override fun initViews(contentView: View?, savedInstanceState: Bundle?) {
        readArguments()
        setupTitleBar()
        bindClickListeners()
        observeViewModel()
    }

    private fun readArguments() {
        isUpdate = arguments?.getBoolean("intent.key.update")
        activityData = arguments?.getSerializable("intent.key.activity.data") as DailyIntakeDetailEntity.WorkoutCalorieBurned?
        activityId = activityData?.sportId
        dateTimestamp = arguments?.getLong("intent.key.date.timestamp")
        // resetPickers clears inputValues and writes placeholder text, so it has to come before
        // bindPickerValues fills in the entry's values; the reverse order would wipe them.
        resetPickers()
        bindPickerValues()
    }

    private fun setupTitleBar() {
        val title = getView()!!.findViewById<CustomTitleBarItem>(R.id.titleBarActivity)
        title.rightText.setText(R.string.save)
        title.rightText.setTextColor(ContextCompat.getColor(context!!, R.color.light_green))
        title.rightText.visibility = View.VISIBLE
        // The type radio group is shown only when there is neither an entry nor a sport id, that
        // is, when adding a new entry.
        setTypeMode(activityData == null && activityId.isNullOrEmpty())
    }

    private fun bindPickerValues() {
        // Splits the seconds into parts, for example 3725 gives hours 1, minutes 2 and seconds 5.
        // A missing entry gives 0 for all three.
        val durationSeconds = activityData?.durationSeconds ?: 0
        val seconds = durationSeconds % 60
        val minutes = durationSeconds / 60 % 60
        val hours = durationSeconds / 3600
        inputValues["durationHour"] = hours.toString()
        inputValues["durationMin"] = minutes.toString()
        inputValues["durationSec"] = seconds.toString()
        val durationText = DateUtils3.formatTwoDigits(hours) + ":" + DateUtils3.formatTwoDigits(minutes) + ":" + DateUtils3.formatTwoDigits(seconds)
        setPickerDesc(requireView().findViewById(R.id.pickerDuration), durationText)

        if (CalorieUtils.hasDistance(activityId)) {
            val distanceMeters = activityData?.distance ?: 0.0
            val display = CalorieUtils.toDisplayDistance(distanceMeters)
            // Truncates the display distance, so 3.25 gives 3.
            val distance1 = display.toInt()
            // Fractional part of the display distance, kept with its leading "."
            val decimal = "." + display.toString().replace("\\d+\\.".toRegex(), "")
            val unit = CalorieUtils.getDistanceUnit()
            inputValues["distance1"] = distance1.toString()
            inputValues["distance2"] = decimal
            val distanceText = distance1.toString() + decimal + " " + unit
            setPickerDesc(requireView().findViewById(R.id.pickerDistance), distanceText)
        }

        // A new entry shows and stores "0", which fails the positive-calorie check on save unless
        // the user picks a value.
        val calories = activityData?.calorie ?: 0
        val caloriesText = calories.toString()
        inputValues["caloriesValue"] = caloriesText
        setPickerDesc(requireView().findViewById(R.id.pickerCalories), getString(R.string.calories_value_1_format, caloriesText))
        bindTimePicker()
    }

    private fun bindTimePicker() {
        // Uses the entry's training time, or the current time for a new entry. Only the hour and
        // minute are kept, because submitActivity takes the date from dateTimestamp.
        java.util.Calendar.getInstance().apply { timeInMillis = activityData?.trainingTime ?: System.currentTimeMillis() }.let { calendar ->
            val hourText = DateUtils3.formatTwoDigits(calendar.get(java.util.Calendar.HOUR_OF_DAY))
            val minuteText = DateUtils3.formatTwoDigits(calendar.get(java.util.Calendar.MINUTE))
            inputValues["timeHour"] = hourText
            // The minute is stored without formatting while the hour is stored as formatted text;
            // both are read back with toInt, so "07" and "7" give the same result.
            inputValues["timeMinute"] = calendar.get(java.util.Calendar.MINUTE).toString()
            setPickerDesc(requireView().findViewById(R.id.pickerTime), hourText + ":" + minuteText)
        }
    }

    private fun bindClickListeners() {
        val title = getView()!!.findViewById<CustomTitleBarItem>(R.id.titleBarActivity)
        title.leftIcon.setOnClickListener { getActivity()?.finish() }
        title.rightText.setOnClickListener { submitActivity() }
        requireView().findViewById<View>(R.id.pickerDuration).setOnClickListener { showDurationPicker() }
        requireView().findViewById<View>(R.id.pickerDistance).setOnClickListener { showDistancePicker() }
        requireView().findViewById<View>(R.id.pickerCalories).setOnClickListener { showCaloriesPicker() }
        requireView().findViewById<View>(R.id.pickerTime).setOnClickListener { showTimePicker() }
        // Request code 17 is the only code that onActivityResult acts on.
        requireView().findViewById<View>(R.id.viewTypeMoreMask).setOnClickListener { ActivityListFragment.LAUNCHER.launch(this@ActivityAddFragment, 17) }
        val radioGroup = requireView().findViewById<RadioGroup>(R.id.radioGroupType)
        // Only these three buttons change the id; any other checked id leaves activityId as it
        // was.
        radioGroup.setOnCheckedChangeListener { _, optionId ->
            when (optionId) {
                R.id.btnTypeRunning -> activityId = "Running"
                R.id.btnTypeWalking -> activityId = "Walking"
                R.id.btnTypeCycling -> activityId = "Cycling"
            }
        }
    }

    private fun showDurationPicker() {
        PickerUtils.showDurationPicker(context, inputValues) { h, m, s ->
            inputValues["durationHour"] = h
            inputValues["durationMin"] = m
            inputValues["durationSec"] = s
            val hourText = DateUtils3.formatTwoDigits(h.toInt())
            val minuteText = DateUtils3.formatTwoDigits(m.toInt())
            val secondText = DateUtils3.formatTwoDigits(s.toInt())
            setPickerDesc(requireView().findViewById(R.id.pickerDuration), hourText + ":" + minuteText + ":" + secondText)
        }
    }

    private fun showDistancePicker() {
        PickerUtils.showDistancePicker(context, inputValues) { part1, part2 ->
            inputValues["distance1"] = part1
            inputValues["distance2"] = part2
            setPickerDesc(requireView().findViewById(R.id.pickerDistance), part1 + part2 + " " + CalorieUtils.getDistanceUnit())
        }
    }

    private fun showCaloriesPicker() {
        PickerUtils.showCaloriesPicker(context, inputValues) { value, unit ->
            inputValues["caloriesValue"] = value
            inputValues["caloriesUnit"] = unit
            setPickerDesc(requireView().findViewById(R.id.pickerCalories), "$value $unit")
        }
    }

    private fun showTimePicker() {
        // The current "timeHour" and "timeMinute" values are passed as the starting selection, and
        // missing keys start at 0.
        PickerUtils.showTimePicker(context, R.string.time, 24,
                parseInputInt("timeHour"), parseInputInt("timeMinute")) { hour, minute ->
            inputValues["timeHour"] = hour
            inputValues["timeMinute"] = minute
            setPickerDesc(requireView().findViewById(R.id.pickerTime), "$hour:$minute")
        }
    }

    /**
     * The row text is the placeholder, followed by a space and the unit when one is given.
     */
    private fun setPickerTitleAndUnit(container: View?, titleRes: Int, emptyRes: Int, unitRes: Int? = null) {
        val desc = if (unitRes == null) {
            getString(emptyRes)
        } else {
            getString(emptyRes) + " " + getString(unitRes)
        }
        (container as ActivityPickerItemView).setTitleAndDesc(getString(titleRes), desc)
    }

    private fun setPickerDesc(container: View?, desc: String) {
        (container as ActivityPickerItemView).setDesc(desc)
    }

    /**
     * Both observers act the same way. Success closes the host activity. An error only hides the
     * loading state, so the screen stays open and the user can save again.
     */
    private fun observeViewModel() {
        viewModel = ViewModelProviders.of(this).get(ActivityInputViewModel::class.java)

        viewModel?.addRequest?.result?.observe(this, Observer { result ->
            if (result.isSuccess) {
                getActivity()?.finish()
                dismissLoading()
            }
            if (result.isError) {
                dismissLoading()
            }
        })

        viewModel?.updateRequest?.result?.observe(this, Observer { result ->
            if (result.isSuccess) {
                getActivity()?.finish()
                dismissLoading()
            }
            if (result.isError) {
                dismissLoading()
            }
        })
    }

    private fun submitActivity() {
        // With no sport id chosen, tapping save does nothing.
        val SportId = activityId ?: return
        dismissLoading()

        val params = ActivityInputParams()
        params.sportId = SportId
        params.calorie = parseInputInt("caloriesValue")

        val hour = parseInputInt("timeHour")
        val minute = parseInputInt("timeMinute")

        // The date comes from dateTimestamp, or from today if it is null. Only the hour and minute
        // are replaced, so the seconds and milliseconds of that timestamp stay in trainingTime.
        val calendar = java.util.Calendar.getInstance()
        calendar.timeInMillis = dateTimestamp ?: System.currentTimeMillis()
        calendar.set(java.util.Calendar.HOUR_OF_DAY, hour)
        calendar.set(java.util.Calendar.MINUTE, minute)
        params.trainingTime = calendar.timeInMillis

        // For example, hours "1", minutes "2" and seconds "5" give 3600 + 120 + 5 = 3725 seconds.
        params.durationSeconds = parseInputInt("durationHour") * 60 * 60 + parseInputInt("durationMin") * 60 + parseInputInt("durationSec")

        val distance1 = inputValues["distance1"]
        val distance2 = inputValues["distance2"]
        // Distance is set only when both parts are present. For example, "3" and ".25" join to
        // 3.25 in display units, which is then converted to meters.
        if (!distance1.isNullOrEmpty() && !distance2.isNullOrEmpty()) {
            params.distance = CalorieUtils.toMetersFromDisplay((distance1 + distance2).toDouble())
            if (params.distance!! <= 0) {
                ToastUtils.show(R.string.check_data_tips)
            }
        }

        // Nothing is sent unless calories, duration and training time are all positive.
        if (params.calorie <= 0 || params.durationSeconds <= 0 || params.trainingTime <= 0) {
            ToastUtils.show(R.string.check_data_tips)
            return
        }

        // Shown while the request runs, so repeated taps cannot send it again.
        showLoading()
        // An update carries the original entry's id. After onActivityResult, isUpdate is false, so
        // the same screen then creates a new entry.
        if (isUpdate == true) {
            params.id = activityData?.id
            viewModel?.requestUpdate(params)
        } else {
            viewModel?.requestAdd(params)
        }
        // The fitness record is written as soon as the request is sent; it does not wait for the
        // request's result.
        saveToFitnessData(params)
    }

    private fun saveToFitnessData(params: ActivityInputParams) {
        val exerciseRecord = ExerciseRecord(params.sportId,
                params.trainingTime,
                params.durationSeconds * 1000,
                params.calorie.toFloat())
        // A distance is attached to the record only when it is positive.
        if (params.distance != null && params.distance!! > 0) {
            exerciseRecord.distance = params.distance!!.toFloat()
        }
        FitnessDataStore.save(exerciseRecord)
    }

    private fun parseInputInt(key: String): Int {
        // A missing key gives 0. Text that is not an integer, such as ".25", makes toInt throw, so
        // only the integer keys are read here.
        return inputValues[key]?.toInt() ?: 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result or any other request code is ignored.
        if (resultCode != Activity.RESULT_OK || requestCode != 17) return
        activityId = data?.getStringExtra("intent.key.activity.id")
        // Switches to a fixed-type view that shows the chosen type's name instead of the radio
        // group. The pickers are then cleared, and only the time is filled in again.
        setTypeMode(false)
        resetPickers()
        isUpdate = false
    }

    private fun setTypeMode(typeMode: Boolean) {
        if (typeMode) {
            requireView().findViewById<TextView>(R.id.textTypeTitle).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.layoutRadioGroup).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.textActivityIconName).visibility = View.GONE
            // Running is the preselected type, and activityId is set directly so it matches the
            // checked button.
            requireView().findViewById<RadioButton>(R.id.btnTypeRunning).isChecked = true
            activityId = "Running"
        } else {
            requireView().findViewById<TextView>(R.id.textTypeTitle).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.layoutRadioGroup).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.textActivityIconName).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.textActivityIconName).text = CalorieUtils.getActivityName(requireContext(), activityId)
        }
        // The distance row follows the final activityId, including the "Running" default set
        // above.
        requireView().findViewById<View>(R.id.pickerDistance).visibility = if (CalorieUtils.hasDistance(activityId)) View.VISIBLE else View.GONE
    }

    private fun resetPickers() {
        // Clears every stored value. Afterwards bindTimePicker refills only "timeHour" and
        // "timeMinute", using the entry's time or the current time.
        inputValues.clear()
        setPickerTitleAndUnit(requireView().findViewById<View>(R.id.pickerDuration), R.string.time_length, R.string.empty_value_duration)
        setPickerTitleAndUnit(requireView().findViewById<View>(R.id.pickerDistance), R.string.distance, R.string.empty_value_km, R.string.unit_km)
        setPickerTitleAndUnit(requireView().findViewById<View>(R.id.pickerCalories), R.string.intl_calories, R.string.empty_value_zero, R.string.cal)
        setPickerTitleAndUnit(requireView().findViewById<View>(R.id.pickerTime), R.string.time, R.string.empty_value_time)
        bindTimePicker()
    }

    companion object {
        fun start(context: Context, dateTimestamp: Long, data: DailyIntakeDetailEntity.WorkoutCalorieBurned? = null, update: Boolean? = false) {
            val arguments = Bundle()
            // A null update flag is stored as false.
            arguments.putBoolean("intent.key.update", update ?: false)
            arguments.putSerializable("intent.key.activity.data", data)
            arguments.putLong("intent.key.date.timestamp", dateTimestamp)
            ActivityLauncher.startFragment(context, ActivityAddFragment::class.java, arguments)
        }
    }
}
