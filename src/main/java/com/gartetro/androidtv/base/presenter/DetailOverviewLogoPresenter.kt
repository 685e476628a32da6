/*
 * Supplies the logo image for a full-width Leanback details overview row. The logo is sized to the
 * detail thumbnail dimensions and center-cropped. Its ViewHolder subclass returns the parent row
 * presenter and parent view holder. onBindViewHolder uses these to tell the parent row presenter
 * that the logo has been bound.
 */
package com.gartetro.androidtv.base.presenter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.leanback.widget.DetailsOverviewLogoPresenter
import androidx.leanback.widget.DetailsOverviewRow
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter
import androidx.leanback.widget.Presenter

import com.gartetro.androidtv.base.R
import com.gartetro.keep.common.utils.ViewUtils

class DetailOverviewLogoPresenter : DetailsOverviewLogoPresenter() {

    /**
     * Overrides the parent getters with non-null return types, so onBindViewHolder can call the
     * parent presenter directly.
     */
    class ViewHolder: DetailsOverviewLogoPresenter.ViewHolder {
        constructor(view: View): super(view)

        override fun getParentPresenter(): FullWidthDetailsOverviewRowPresenter {
            return mParentPresenter
        }

        override fun getParentViewHolder(): FullWidthDetailsOverviewRowPresenter.ViewHolder {
            return mParentViewHolder
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val logoImageView = ViewUtils.inflate(parent, R.layout.lb_fullwidth_details_overview_logo) as ImageView

        val res = parent.resources
        val width = res.getDimensionPixelSize(R.dimen.detail_thumb_width)
        val height = res.getDimensionPixelSize(R.dimen.detail_thumb_height)
        // The fixed size from detail_thumb_width and detail_thumb_height replaces whatever layout
        // params the inflated view had.
        logoImageView.layoutParams = ViewGroup.MarginLayoutParams(width, height)

        logoImageView.scaleType = ImageView.ScaleType.CENTER_CROP

        return ViewHolder(logoImageView)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        val row = item as DetailsOverviewRow
        val logoImageView = viewHolder.view as ImageView
        logoImageView.setImageDrawable(row.imageDrawable)
        // The cast requires that the holder came from this presenter's own onCreateViewHolder.
        val holder = viewHolder as ViewHolder
        // The parent row presenter is notified only when isBoundToImage holds for this holder and
        // row.
        if (isBoundToImage(holder, row)) {
            holder.getParentPresenter().notifyOnBindLogo(holder.getParentViewHolder())
        }
    }

}
