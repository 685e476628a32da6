/*
 * Supplies article rows for the timeline list. createView builds a generic LazyItemView from
 * layout_social_article. createPresenter wraps whatever ItemView it receives in a
 * TimelineArticlePresenter, with no typed view class between the two calls.
 */
package com.gartetro.social.timeline.mvp.provider

import android.view.ViewGroup
import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter
import com.gartetro.keep.commonui.mvp.recyclerview.ItemView
import com.gartetro.keep.commonui.mvp.recyclerview.LazyItemView
import com.gartetro.keep.commonui.mvp.recyclerview.PresenterFactory
import com.gartetro.social.R
import com.gartetro.social.timeline.mvp.model.TimelineArticleModel
import com.gartetro.social.timeline.mvp.presenter.TimelineArticlePresenter

class TimelineArticleProvider : PresenterFactory<TimelineArticleModel, ItemView> {
    override fun createPresenter(view: ItemView): ItemPresenter<TimelineArticleModel, ItemView> = TimelineArticlePresenter(view)

    override fun createView(parent: ViewGroup): ItemView = LazyItemView(parent, R.layout.layout_social_article)
}
