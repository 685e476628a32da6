/*
 * Builds a vertical list of ChooseOptionItemView rows from ChooseOptionModel data and keeps at
 * most one of them selected. setOptions replaces all rows and stores the callback. A click or
 * selectByValue goes through selectOption, which deselects every row, selects the chosen one and
 * passes its model to the callback.
 */
package com.gartetro.keep.intl.account.login.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

class ChooseOptionWrapper : LinearLayout {

    /**
     * Set by setOptions and used by selectByValue, so before setOptions a value-based selection
     * fires no callback.
     */
    private var onOptionSelected: ((ChooseOptionModel) -> Unit)? = null

    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        attributeSet: AttributeSet
    ) : super(context, attributeSet) {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
    }

    fun setOptions(dataList: ArrayList<ChooseOptionModel>, onOptionSelected: ((ChooseOptionModel) -> Unit)?) {
        this.onOptionSelected = onOptionSelected
        // Old rows are dropped, so a repeat call never leaves duplicate options.
        removeAllViews()

        for (data in dataList) {
            val item = ChooseOptionItemView.inflate(this)
            item.bind(data)
            // Each listener captures the callback passed in this call.
            item.setOnClickListener(OptionClickListener(data, this, onOptionSelected))

            if (data.selected == true) {
                selectOption(item, onOptionSelected, data)
            }
            addView(item)
        }
    }

    /**
     * Selects the first row whose value equals the argument; for example, value 2 with rows valued
     * 1, 2, 2 selects the second row. With no match, nothing changes and no callback fires.
     */
    fun selectByValue(value: Int) {
        val count = childCount - 1
        var i = 0
        while (i <= count) {
            val child = getChildAt(i)
            if (child is ChooseOptionItemView) {
                val item = child
                val itemValue = item.value
                if (itemValue != null && itemValue == value) {
                    selectOption(item, onOptionSelected, item.model)
                    return
                }
            }
            i++
        }
    }

    private fun selectOption(
        view: ChooseOptionItemView, onOptionSelected: ((ChooseOptionModel) -> Unit)?,
        data: ChooseOptionModel?
    ) {
        clearSelection()
        view.select()
        // Null data, as from a row that was never bound, still selects the row but skips the
        // callback.
        if (onOptionSelected != null && data != null) {
            onOptionSelected(data)
        }
    }

    private fun clearSelection() {
        val count = childCount - 1
        var i = 0
        while (i <= count) {
            val child = getChildAt(i)
            if (child is ChooseOptionItemView) {
                child.deselect()
            }
            i++
        }
    }

    private class OptionClickListener(
        private val model: ChooseOptionModel,
        private val wrapper: ChooseOptionWrapper,
        private val onSelected: ((ChooseOptionModel) -> Unit)?
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            wrapper.selectOption(v as ChooseOptionItemView, onSelected, model)
        }
    }
}
