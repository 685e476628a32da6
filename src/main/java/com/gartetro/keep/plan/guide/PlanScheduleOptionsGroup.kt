/*
 * Shows a vertical list of option rows with at most one row checked. setOptions stores the
 * options, the callback and the initial index, builds one row per option, and then checks the row
 * at that index. Clicking a different row unchecks the previous one, checks the clicked row, and
 * reports its position through callback. selectedIndex is the shared state that ties the rows to
 * the checked look.
 */
package com.gartetro.keep.plan.guide

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.plan.mvp.model.PlanEditState

class PlanScheduleOptionsGroup(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs), PresenterView {

    /**
     * Assigned by setOptions before any row is built, so it is already set by the time a click or
     * auto-selection calls it.
     */
    lateinit var callback: (Int) -> Unit
    private lateinit var options: List<PlanEditState>
    private val optionViews = ArrayList<PlanScheduleGuideOptionView>()
    /**
     * A value of -1 means nothing is selected; setSelectedState ignores indices outside
     * optionViews.
     */
    private var selectedIndex = -1

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
    }

    constructor(context: Context) : this(context, null)

    fun setOptions(selectIndex: Int, optionList: List<PlanEditState>, callback: (Int) -> Unit) {
        this.options = optionList
        this.callback = callback
        this.selectedIndex = selectIndex
        for (option in optionList) {
            val optionView = createOptionView(option)
            addView(optionView)
        }
        // Checks the row at either the passed selectIndex or the default row chosen while the rows
        // were created.
        setSelectedState(true)
    }

    private fun createOptionView(option: PlanEditState): PlanScheduleGuideOptionView {
        val optionView = PlanScheduleGuideOptionView.inflate(this)
        optionView.bindOption(option)
        optionView.setOnClickListener {
            selectOption(optionView)
        }
        optionViews.add(optionView)
        // 未指定选中项时，自动选中默认选项
        if (selectedIndex == -1 && option.isDefaultOption) {
            optionView.performClick()
        }
        return optionView
    }

    private fun selectOption(view: PlanScheduleGuideOptionView) {
        val index = optionViews.indexOf(view)
        // Clicking the row that is already selected does nothing. Otherwise the old row is
        // unchecked before selectedIndex moves, because setSelectedState reads the old index.
        if (index != selectedIndex) {
            setSelectedState(false)
            view.setChecked(true)
            callback(index)
            selectedIndex = index
        }
    }

    private fun setSelectedState(selected: Boolean) {
        if (selectedIndex >= 0 && selectedIndex < optionViews.size) {
            optionViews[selectedIndex].setChecked(selected)
        }
    }

    override fun getView(): View {
        return this
    }
}
