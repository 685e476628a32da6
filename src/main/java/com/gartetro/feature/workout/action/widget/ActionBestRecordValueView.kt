/*
 * A RelativeLayout that shows a best-record number next to its unit label. It is created from its
 * layout resource through inflate and is exposed to presenters as its own view.
 */
package com.gartetro.feature.workout.action.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.gartetro.feature.workout.R
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.presenter.PresenterView

class ActionBestRecordValueView : RelativeLayout, PresenterView {

  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

  override fun getView(): View = this

  companion object {

    fun inflate(context: Context?): ActionBestRecordValueView {
      // The context must be non-null, or the !! throws. The layout's root must be this class, or
      // the cast fails.
      return ViewUtils.inflate4(context!!, R.layout.view_action_best_record_value) as ActionBestRecordValueView
    }
  }

  fun setValueAndUnit(value: Int, unit: String) {
    findViewById<TextView>(R.id.textBestRecordValue).text = value.toString()
    findViewById<TextView>(R.id.textBestRecordUnit).text = unit
  }
}
