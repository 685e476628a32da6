/*
 * Displays one selectable option, a title plus an optional description, taken from a
 * ChooseOptionModel. bind fills the texts, and select and deselect toggle the selected state on
 * the row and on both text views together.
 */
package com.gartetro.keep.intl.account.login.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.intl.account.R
import kotlinx.android.synthetic.main.view_choose_option_item.*

class ChooseOptionItemView : LinearLayout {

    var model: ChooseOptionModel? = null
        private set

    // Null both before bind and when the bound model has no value.
    val value: Int?
        get() = model?.value

    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        attributeSet: AttributeSet
    ) : super(context, attributeSet)

    fun bind(model: ChooseOptionModel) {
        this.model = model
        // A null titleRes leaves whatever text the title already had.
        if (model.titleRes != null) {
            textOptionTitle.setText(model.titleRes!!)
        }

        if (model.descRes != null) {
            textOptionDesc.visibility = View.VISIBLE
            textOptionDesc.setText(model.descRes!!)
        } else {
            // With no description, the description view is hidden and the title is centered.
            textOptionTitle.gravity = Gravity.CENTER
            textOptionDesc.visibility = View.GONE
        }
    }

    fun select() {
        isSelected = true
        textOptionTitle.isSelected = true
        textOptionDesc.isSelected = true
    }

    fun deselect() {
        isSelected = false
        textOptionTitle.isSelected = false
        textOptionDesc.isSelected = false
    }

    companion object {

        /**
         * Requires the root of view_choose_option_item to be a ChooseOptionItemView, otherwise the
         * cast throws ClassCastException.
         */
        fun inflate(parent: ViewGroup): ChooseOptionItemView {
            return ViewUtils.inflateView(parent, R.layout.view_choose_option_item) as ChooseOptionItemView
        }
    }
}
