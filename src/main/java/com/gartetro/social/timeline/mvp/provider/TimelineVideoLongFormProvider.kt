/*
 * Supplies long-form video rows. createView inflates layout_social_video_long_form_item into a
 * TimelineVideoView, and createPresenter binds it with the shared TimelineVideoPresenter typed to
 * VideoModelLongForm.
 */
package com.gartetro.social.timeline.mvp.provider

import android.view.ViewGroup
import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter
import com.gartetro.keep.commonui.mvp.recyclerview.PresenterFactory
import com.gartetro.social.R
import com.gartetro.social.timeline.mvp.model.VideoModelLongForm
import com.gartetro.social.timeline.mvp.presenter.TimelineVideoPresenter
import com.gartetro.social.timeline.mvp.view.TimelineVideoView

class TimelineVideoLongFormProvider : PresenterFactory<VideoModelLongForm, TimelineVideoView> {
    /**
     * Same presenter as the short-form provider; only the layout and the model type differ.
     */
    override fun createPresenter(view: TimelineVideoView): ItemPresenter<VideoModelLongForm, TimelineVideoView> = TimelineVideoPresenter<VideoModelLongForm>(view)

    override fun createView(parent: ViewGroup): TimelineVideoView = TimelineVideoView(parent, R.layout.layout_social_video_long_form_item)
}
