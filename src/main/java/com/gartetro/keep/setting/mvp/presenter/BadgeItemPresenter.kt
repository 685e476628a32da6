/*
 * Fills one badge item view with a badge's picture and name, and opens that badge's detail page
 * when the item is tapped.
 */
package com.gartetro.keep.setting.mvp.presenter

import android.widget.TextView
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.commonui.image.view.KeepImageView
import com.gartetro.keep.data.model.person.BadgesWallEntity
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.setting.activity.BadgesDetailActivity
import com.gartetro.keep.setting.mvp.view.BadgeItemView

class BadgeItemPresenter(view: BadgeItemView) : BasePresenter<BadgeItemView, BadgesWallEntity.BadgeData>(view) {
    override fun bind(model: BadgesWallEntity.BadgeData) {
        val imgItemBadge = view.findViewById<KeepImageView>(R.id.imgItemBadge)
        // The default badge drawable is passed along with the picture URL.
        imgItemBadge.loadUrlWithPlaceholder(model.picture, R.drawable.img_badge_default)
        val textItemBadge = view.findViewById<TextView>(R.id.textItemBadge)
        textItemBadge.text = model.name
        // Each bind replaces the click listener, so a reused view opens the badge it was last
        // bound to.
        view.setOnClickListener {
            BadgesDetailActivity.open(view.context, model)
        }
    }
}
