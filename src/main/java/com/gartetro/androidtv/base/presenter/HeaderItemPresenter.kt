/*
 * Shows each row header of a Leanback browse list as an icon and a label, and fades the header
 * from a dimmed opacity toward full opacity as it gets selected. Creating a view holder reads the
 * dimmed alpha from resources into a field. That field then sets the alpha of new views and is the
 * starting point of the fade in onSelectLevelChanged.
 */
package com.gartetro.androidtv.base.presenter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowHeaderPresenter

import com.gartetro.androidtv.base.R
import com.gartetro.keep.common.utils.ViewUtils

class HeaderItemPresenter : RowHeaderPresenter() {

    /**
     * Alpha for a header that is not selected at all; it stays 0 until a view holder has been
     * created.
     */
    private var unselectedAlpha = 0f

    override fun onCreateViewHolder(parent: ViewGroup?): Presenter.ViewHolder {
        return createHeaderViewHolder(parent)
    }

    fun createHeaderViewHolder(parent: ViewGroup?): RowHeaderPresenter.ViewHolder {
        parent?.resources?.let {
            // With a base and parent base of 1, getFraction returns the fraction itself, so 50% is
            // read as 0.5.
            unselectedAlpha = it.getFraction(R.fraction.lb_browse_header_unselect_alpha, 1, 1)
        }
        // parent must not be null here, because the !! throws before any view is created.
        return RowHeaderPresenter.ViewHolder(ViewUtils.createView(parent!!, R.layout.layout_header_item).apply {
            alpha = unselectedAlpha
        })
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?) {
        // Every item must be a ListRow, or this cast throws.
        val headerItem = (item as ListRow).headerItem
        viewHolder?.view?.let { view ->
            // The header id holds the drawable resource of the header icon
            (view.findViewById<View>(R.id.imgHeaderIcon) as ImageView).setImageDrawable(ContextCompat.getDrawable(view.context, headerItem.id.toInt()))
            (view.findViewById<View>(R.id.textHeaderLabel) as TextView).text = headerItem.name
        }
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {

    }

    override fun onSelectLevelChanged(holder: RowHeaderPresenter.ViewHolder?) {
        // For example, an unselected alpha of 0.5 at select level 0.5 gives 0.5 + 0.5 × 0.5 =
        // 0.75, and level 1 gives 1.0.
        holder?.let {
            // Fade from the unselected alpha towards fully opaque as the header gets selected
            it.view.alpha = unselectedAlpha + it.selectLevel * (1.0f - unselectedAlpha)
        }
    }
}
