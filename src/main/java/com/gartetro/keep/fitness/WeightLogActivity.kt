/*
 * Lets the user pick a date and a body weight, then saves the weight locally and uploads it. The
 * starting weight comes from GoogleFitManager, falls back to the stored kg value when invalid, and
 * is converted to lbs for imperial users. The picker dialog can then change both the value and the
 * unit. Saving converts back to kg, writes preferences and FitnessDataStore, and sends a sync
 * request whose completion closes the screen; onDestroy cancels that request if it is still
 * pending.
 */
package com.gartetro.keep.fitness

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.gartetro.framework.annotation.Page
import com.gartetro.keep.common.extensions.formatCompactDate
import com.gartetro.keep.common.utils.App
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.commonui.base.BaseCompatActivity
import com.gartetro.keep.commonui.widget.formatDate
import com.gartetro.keep.commonui.widget.DatePickerHelper
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.http.KeepCallback
import com.gartetro.keep.data.model.body.History
import com.gartetro.keep.data.model.common.CommonResponse
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.domain.utils.UnitUtils
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.fitnessdata.FitnessDataStore
import com.gartetro.keep.fitnessdata.GoogleFitManager
import com.gartetro.keep.fitnessdata.WeightPickerDialog
import com.gartetro.keep.utils.ActivityLauncher
import retrofit2.Call
import java.util.Calendar

@Page
class WeightLogActivity : BaseCompatActivity() {

  companion object Navigator {
    fun open(context: Context) {
      ActivityLauncher.startActivity(context, WeightLogActivity::class.java)
    }
  }

  /**
   * Kept so onDestroy can cancel an upload that is still in flight.
   */
  private var syncCall: Call<CommonResponse>? = null

  /**
   * Shared with the date picker so the picker reopens on the last chosen date.
   */
  private val calendar = Calendar.getInstance()
  private var selectedTime = calendar.timeInMillis
  private var unit = "kg"
  /**
   * Holds the number in the current unit, kg or lbs, so it is not always in kg.
   */
  private var weight = GoogleFitManager.weight
  private var initialWeight = weight

  private val dateListener = object : DatePickerHelper.OnDateSelectedListener {
    override fun onDateSelected(
        date: String,
        time: Long,
        year: Int,
        month: Int,
        dayOfMonth: Int
    ) {
      // Updates the stored time before the label.
      applyTime(time)
      findViewById<TextView>(R.id.dateValue).text = date
    }
  }

  private val weightListener = object : WeightPickerDialog.WeightPickListener {
    @SuppressLint("SetTextI18n")
    override fun onWeightPicked(value: Float, unit: String) {
      weight = value
      // Qualified with this@WeightLogActivity to assign the activity's unit field rather than the
      // callback parameter of the same name.
      this@WeightLogActivity.unit = unit
      findViewById<TextView>(R.id.weightValue).text = "$weight$unit"
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_weightlog)

    findViewById<ImageView>(R.id.backButton).setOnClickListener {
      onBackPressed()
    }

    findViewById<TextView>(R.id.dateValue).setOnClickListener {
      DatePickerHelper(this, dateListener, calendar).show()
    }

    findViewById<TextView>(R.id.weightValue).setOnClickListener {
      showWeightDialog()
    }

    findViewById<TextView>(R.id.saveButton).setOnClickListener { saveWeight() }
    findViewById<TextView>(R.id.dateValue).text =
        formatDate(selectedTime)

    loadWeight()
    applyThemeColors()
  }

  private fun applyTime(time: Long) {
    // Non-positive times leave the previous selection and the calendar unchanged.
    if (time <= 0) {
      return
    }
    selectedTime = time
    calendar.timeInMillis = selectedTime
  }

  // Weight in kg, converted back from lbs when that unit is selected.
  private fun getDisplayWeight() = if ("lbs" == unit) UnitUtils.lbsToKg(weight.toDouble()).toFloat() else weight

  private fun saveWeight() {
    val bodyProvider =
        PreferenceHub.bodyDataProvider
    bodyProvider.setWeightUnit(unit)
    // getDisplayWeight is called for each store, so preferences, FitnessDataStore and the upload
    // all receive the same kg value.
    bodyProvider.setWeightInKg(getDisplayWeight())
    bodyProvider.applyChanges()
    FitnessDataStore.saveWeight(getDisplayWeight(), selectedTime)
    // The screen is closed in the upload callbacks, after the server answers, not here.
    uploadWeight(selectedTime, getDisplayWeight())
  }

  @SuppressLint("SetTextI18n")
  private fun loadWeight() {
    // A weight rejected by UnitUtils.isValidWeight is replaced with the preference value in kg
    // before any conversion to lbs.
    if (!UnitUtils.isValidWeight(weight.toDouble())) {
      weight = PreferenceHub.bodyDataProvider.weightInKg
    }
    if (UnitUtils.isImperialUnit()) {
      unit = "lbs"
      weight = UnitUtils.kgToLbs(weight.toDouble()).toFloat()
    } else {
      unit = "kg"
    }
    findViewById<TextView>(R.id.weightValue).text =
        UnitUtils.formatOneDecimal(weight.toDouble()) + unit
  }

  private fun applyThemeColors() {
    findViewById<TextView>(R.id.saveButton).setTextColor(
        when (AppVariant.current) {
          App.training -> ContextCompat.getColor(baseContext, R.color.light_green)
          App.yoga -> ContextCompat.getColor(baseContext, R.color.light_green)
          App.women -> ContextCompat.getColor(baseContext, R.color.white)
        }
    )
    findViewById<TextView>(R.id.titleBar)
        .setBackgroundColor(
            when (AppVariant.current) {
              App.training -> ContextCompat.getColor(baseContext, R.color.purple)
              App.yoga -> ContextCompat.getColor(baseContext, R.color.yoga_green)
              App.women -> ContextCompat.getColor(baseContext, R.color.women_pink)
            })
  }

  private fun showWeightDialog() {
    // The unit list puts the current unit first, then the other one: "kglbs".replace("kg", "")
    // gives "lbs", so kg yields [kg, lbs] and lbs yields [lbs, kg].
    WeightPickerDialog(this)
        .setup(getString(R.string.intl_your_weight), listOf(unit, "kglbs".replace(unit, "")), weightListener)
        .show()
  }

  private fun uploadWeight(timeMillis: Long, weight: Float) {
    val weightList = ArrayList<History.Weight>()
    // A single entry holding the compact date and the weight as text, sent under the key
    // "bodyWeightList".
    weightList.add(History.Weight(formatCompactDate(timeMillis), weight.toString()))
    val data = HashMap<String, List<History.Weight>>()
    data["bodyWeightList"] = weightList
    syncCall = ApiClient.ApiProvider.getFitnessService().syncWeightData(data)
    // The screen closes both on success and on an error code.
    syncCall?.enqueue(object : KeepCallback<CommonResponse>() {
      override fun onSuccess(response: CommonResponse?) {
        finish()
      }

      override fun onErrorCode(code: Int) {
        finish()
      }
    })
  }

  override fun onDestroy() {
    // Cancels a pending upload when the screen is destroyed.
    if (null != syncCall) {
      syncCall!!.cancel()
    }
    super.onDestroy()
  }
}
