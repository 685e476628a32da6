/*
 * Lets the user pick an amount and a unit on two wheels, where the unit picked on the second wheel
 * decides which count list the first wheel shows. PickerBuilder holds the option lists, the
 * defaults and the current unit. build() creates the picker, and onInitContent then fills both
 * wheels from the builder. The builder's built flag is set by build() and cleared by the unit
 * wheel listener. While it is set, selectUnit ignores unit changes.
 */
package com.calnozo.calorie.io.food.detail

import android.content.Context
import com.gartetro.keep.commonui.R
import com.gartetro.keep.commonui.widget.picker.BasePicker
import com.gartetro.keep.commonui.widget.picker.ColumnPicker
import com.gartetro.keep.commonui.widget.picker.view.WheelView
import com.gartetro.keep.data.model.calorie.FoodDetailEntity.CustomUnitsEntity
import com.calnozo.calorie.io.CalorieUtils

/**
 * Two-wheel picker: the first wheel holds counts and the second holds custom unit names. selected[0]
 * and selected[1] mirror the two wheels.
 */
class FoodChooseDosagePicker(builder: BasePicker.Builder<String>?) :
    ColumnPicker(builder) {
    private lateinit var pickerBuilder: PickerBuilder
    private lateinit var wheelView1: WheelView
    private lateinit var wheelView2: WheelView
    /**
     * Unit name last handled by selectUnit, used to skip repeats. It is recorded even when no
     * custom unit matches it.
     */
    private var selectedUnit: String? = null

    init {
        // Two slots, so the listeners can read selected[0] and selected[1] before any selection.
        selected = arrayOf("", "")
    }

    override fun onInitContent(context: Context) {
        val width = context.resources.getDimensionPixelSize(R.dimen.three_wheels_picker_column_width)
        wheelView1 = createWheel(context, width, 0)
        wheelView1.setTextMaxEms(4)
        pickerPanel.addView(wheelView1)
        wheelView2 = createWheel(context, width, 1)
        wheelView2.setTextMaxEms(4)
        pickerPanel.addView(wheelView2)
        // The wheels are filled here before setupListeners runs, so this first fill happens with
        // no listener attached.
        bindPickerBuilder()
        setupListeners()
    }

    private fun bindPickerBuilder() {
        // The cast assumes the picker came from PickerBuilder.build(). Any other Builder type
        // throws ClassCastException here.
        pickerBuilder = builder as PickerBuilder
        wheelView1.setItemsWithSelection(pickerBuilder.getItems(), pickerBuilder.defaults[0])
        wheelView2.setItemsWithSelection(pickerBuilder.getCustomUnitNames(), pickerBuilder.defaults[1])
    }

    private fun setupListeners() {
        wheelView1.setOnWheelViewListener(object : WheelView.OnWheelViewListener {
            override fun onSelected(isUserChange: Boolean, selectedIndex: Int, item: String?) {
                val originalFirst = selected[0]
                setSelectedValues(item ?: originalFirst, selected[1])
            }
        })
        wheelView2.setOnWheelViewListener(object : WheelView.OnWheelViewListener {
            override fun onSelected(isUserChange: Boolean, selectedIndex: Int, item: String?) {
                val originalSecond = selected[1]
                val unit = item ?: originalSecond
                // selectUnit runs while the built flag may still be set from build(). After that,
                // the flag is cleared, so only later unit changes refill the count wheel.
                selectUnit(unit)
                pickerBuilder.setBuilt(false)
                setSelectedValues(selected[0], item ?: originalSecond)
            }
        })
    }

    /**
     * Both slots are written only when either one differs. For example, ("2", "cup") over ("2",
     * "cup") leaves the array as it is.
     */
    private fun setSelectedValues(firstValue: String, secondValue: String) {
        if (selected[0] != firstValue || selected[1] != secondValue) {
            selected[0] = firstValue
            selected[1] = secondValue
        }
    }

    private fun selectUnit(unit: String?) {
        if (unit != selectedUnit) {
            // This return does not record selectedUnit, so the same unit is handled again on a
            // later call once the flag is cleared.
            if (pickerBuilder.isBuilt()) {
                return
            }
            selectedUnit = unit
            val customUnits = pickerBuilder.getCustomUnits()
            if (customUnits != null) {
                // Matching is by name. With no break, several entries sharing a name each refill
                // wheel1, and the last one wins. With no match, wheel1 keeps its items.
                for (customUnitsEntity in customUnits) {
                    if (unit == customUnitsEntity.unit) {
                        pickerBuilder.setUnit(customUnitsEntity.unitType)
                        wheelView1.setItemsWithSelection(pickerBuilder.getItems(), pickerBuilder.getDefaultCount())
                    }
                }
            }
        }
    }

    class PickerBuilder(context: Context) : BasePicker.Builder<String>(context) {
        private val countOptions = ArrayList<String>()
        /**
         * Holds "0.25", "0.5" and "0.75", then "1" to "100", for 103 entries. countOptions holds
         * "1" to "500".
         */
        private val unitOptions = ArrayList<String>()
        private var unit: String? = null
        private var customUnits: List<CustomUnitsEntity>? = null
        /**
         * Set by build() and cleared by the picker's unit wheel listener.
         */
        private var isBuilt = false
        fun setBuilt(built: Boolean) {
            isBuilt = built
        }

        fun isBuilt(): Boolean {
            return isBuilt
        }

        fun setUnit(unit: String?) {
            this.unit = unit
        }

        fun getCustomUnits(): List<CustomUnitsEntity>? {
            return customUnits
        }

        /**
         * defaults[0] preselects the count wheel and defaults[1] the unit wheel. Call this before
         * setCustomUnits, which reads defaults[1].
         */
        fun setDefaults(defaultCount: String, defaultUnit: String): PickerBuilder {
            defaults = arrayOf(defaultCount, defaultUnit)
            return this
        }

        fun setCustomUnits(customUnits: List<CustomUnitsEntity>): PickerBuilder {
            this.customUnits = customUnits
            // The unit is resolved once here from defaults[1]. It falls back to "universal" when
            // CalorieUtils returns no label.
            unit = resolveDefaultUnit()
            return this
        }

        fun getItems(): ArrayList<String> {
            return if (CalorieUtils.isUniversalUnit(unit)) countOptions else unitOptions
        }

        fun getDefaultCount(): String {
            return CalorieUtils.unitScale(unit)
        }

        fun getCustomUnitNames(): ArrayList<String> {
            val units = ArrayList<String>()
            val customUnits = customUnits
            if (customUnits != null) {
                // Entries with a null or empty name are skipped, so wheel positions need not match
                // indices in customUnits. That is why selectUnit matches by name.
                for (customUnitsEntity in customUnits.filter {
                    it.unit.isNullOrEmpty().not()
                }) {
                    units.add(customUnitsEntity.unit!!)
                }
            }
            return units
        }

        private fun resolveDefaultUnit(): String {
            return CalorieUtils.getCustomUnitLabel(customUnits, defaults[1]) ?: "universal"
        }

        override fun build(): BasePicker<String> {
            isBuilt = true
            return FoodChooseDosagePicker(this)
        }

        init {
            for (value in 1..500) {
                countOptions.add(value.toString())
            }
            unitOptions.add("0.25")
            unitOptions.add("0.5")
            unitOptions.add("0.75")
            for (value in 1..100) {
                unitOptions.add(value.toString())
            }
            // Gives defaults two slots, so resolveDefaultUnit can read defaults[1] even if
            // setDefaults is never called.
            setDefaults("", "")
        }
    }
}
