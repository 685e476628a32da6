/*
 * Supplies short-form video rows, pairing a TimelineVideoView inflated from
 * layout_social_video_short_form_item with a TimelineVideoPresenter for VideoModel.
 */
package com.gartetro.social.timeline.mvp.provider

import android.view.ViewGroup
import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter
import com.gartetro.keep.commonui.mvp.recyclerview.PresenterFactory
import com.gartetro.social.R
import com.gartetro.social.timeline.mvp.model.VideoModel
import com.gartetro.social.timeline.mvp.presenter.TimelineVideoPresenter
import com.gartetro.social.timeline.mvp.view.TimelineVideoView

class TimelineVideoProvider : PresenterFactory<VideoModel, TimelineVideoView> {

    override fun createPresenter(view: TimelineVideoView): ItemPresenter<VideoModel, TimelineVideoView> = TimelineVideoPresenter<VideoModel>(view)

    /**
     * The layout decides which of cover, title, description and duration exist. A missing id makes
     * that getter return null, and the presenter skips it.
     */
    override fun createView(parent: ViewGroup): TimelineVideoView = TimelineVideoView(parent, R.layout.layout_social_video_short_form_item)
}
