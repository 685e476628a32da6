/*
 * Feeds BadgesWallEntity.BadgeData items to a presenter-based recycler list. Each row is a
 * BadgeItemView created from the parent, bound by a BadgeItemPresenter built on that same view.
 * viewType is ignored, so every row uses one view and presenter type.
 */
package com.gartetro.keep.setting.adapter

import android.view.View
import android.view.ViewGroup
import com.gartetro.keep.commonui.framework.adapter.recycler.PresenterRecyclerAdapter
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.data.model.person.BadgesWallEntity
import com.gartetro.keep.setting.mvp.presenter.BadgeItemPresenter
import com.gartetro.keep.setting.mvp.view.BadgeItemView

class BadgeAdapter : PresenterRecyclerAdapter<BadgesWallEntity.BadgeData>() {

    override fun createView(viewGroup: ViewGroup, viewType: Int): PresenterView {
        return BadgeItemView.create(viewGroup)
    }

    override fun createPresenter(view: View, viewType: Int): BasePresenter<*, *>? {
        return BadgeItemPresenter(view as BadgeItemView)
    }
}
