/*
 * Fills one action list row from model.actionItem: the cover image (with a placeholder while the
 * picture URL loads), the title, and a completion count line. A tap on the row opens the action's
 * schema through SchemaRouter2. Each bind looks the child views up again by id and replaces the
 * click listener, so a reused row reacts only to its latest model.
 */
package com.gartetro.feature.workout.action.mvp.presenter

import android.annotation.SuppressLint
import android.widget.TextView
import com.gartetro.feature.workout.R
import com.gartetro.feature.workout.action.mvp.model.ActionListItemModel
import com.gartetro.feature.workout.action.mvp.view.ActionListItemView
import com.gartetro.keep.common.utils.ResourceHelper
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.commonui.image.view.KeepImageView
import com.gartetro.keep.schema.SchemaRouter2

class ActionListItemPresenter(view: ActionListItemView) : BasePresenter<ActionListItemView, ActionListItemModel>(view) {
    @SuppressLint("SetTextI18n")
    override fun bind(model: ActionListItemModel) {
        val action = model.actionItem
        val imgCover = view.findViewById<KeepImageView>(R.id.imgActionListItemCover)
        imgCover.loadUrlWithPlaceholder(action.picture, R.drawable.place_holder)

        val textName = view.findViewById<TextView>(R.id.textActionListItemName)
        textName.text = action.title

        val textCount = view.findViewById<TextView>(R.id.textActionListItemCount)
        // The count is the raw number, a space, then the localized completed label. For example,
        // 120 becomes "120 " followed by that string; the lint warning about concatenated text is
        // suppressed for this.
        textCount.text = "${action.userCount} ${ResourceHelper.getString(R.string.intl_completed)}"
        view.setOnClickListener {
            SchemaRouter2.openSchema(view.context, action.schema)
        }
    }
}
