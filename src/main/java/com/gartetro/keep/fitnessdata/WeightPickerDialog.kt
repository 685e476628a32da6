/*
 * Builds a weight-entry dialog in code. setup puts a decimal-number EditText and a horizontal
 * RadioGroup, with one button per unit, into a vertical layout and creates the AlertDialog from
 * them. show then displays it, so setup must run first: while dialog is null, show does nothing.
 * On OK the text is parsed, and only a readable Float goes to the listener, together with the
 * label of the checked unit.
 */
package com.gartetro.keep.fitnessdata

import android.app.AlertDialog
import android.content.Context
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup

/**
 * Asks for a weight: a number and its unit (the first of the units given is selected). OK hands
 * both to the listener; an empty or unreadable number picks nothing.
 */
class WeightPickerDialog(private val context: Context) {

    private var dialog: AlertDialog? = null

    fun setup(title: String, units: List<String>, listener: WeightPickListener): WeightPickerDialog {
        val input = EditText(context).apply {
            id = R.id.weightInput
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        }
        val unitGroup = RadioGroup(context).apply { orientation = RadioGroup.HORIZONTAL }
        units.forEach { unit ->
            unitGroup.addView(RadioButton(context).apply {
                id = View.generateViewId()
                text = unit
            })
        }
        // units must hold at least one entry, because getChildAt(0) is read with no check.
        unitGroup.check(unitGroup.getChildAt(0).id)
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(input)
            addView(unitGroup)
        }
        dialog = AlertDialog.Builder(context)
            .setTitle(title)
            .setView(layout)
            .setPositiveButton(R.string.confirm) { _, _ ->
                val value = input.text.toString().toFloatOrNull()
                // For example "72.5" becomes 72.5f and is passed on with the checked unit. An
                // empty field gives null, and the dialog closes without calling the listener.
                if (value != null) {
                    listener.onWeightPicked(value, unitGroup.findViewById<RadioButton>(unitGroup.checkedRadioButtonId).text.toString())
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
        return this
    }

    fun show() {
        dialog?.show()
    }

    interface WeightPickListener {
        fun onWeightPicked(value: Float, unit: String)
    }
}
