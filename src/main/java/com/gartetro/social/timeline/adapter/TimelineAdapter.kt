/*
 * Maps each timeline model class to the provider class that renders it, and hands the caller's
 * action callback to every created item presenter that accepts one. Registration runs in the
 * initializer, so all nine pairs are in place before the adapter is used. Afterwards, each
 * presenter the base adapter creates passes through onItemCreated, which is where the shared
 * listener is attached.
 */
package com.gartetro.social.timeline.adapter

import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter
import com.gartetro.keep.commonui.mvp.recyclerview.MultiTypeAdapter
import com.gartetro.social.timeline.callback.EntryItemDelegate
import com.gartetro.social.timeline.callback.OnEntryActionCallback
import com.gartetro.social.timeline.mvp.model.ActionModel
import com.gartetro.social.timeline.mvp.model.ImageViewPagerModel
import com.gartetro.social.timeline.mvp.model.ProfileModel
import com.gartetro.social.timeline.mvp.model.SingleImageModel
import com.gartetro.social.timeline.mvp.model.TimelineActionModel
import com.gartetro.social.timeline.mvp.model.TimelineArticleModel
import com.gartetro.social.timeline.mvp.model.TimelineTextLayoutModel
import com.gartetro.social.timeline.mvp.model.VideoModel
import com.gartetro.social.timeline.mvp.model.VideoModelLongForm
import com.gartetro.social.timeline.mvp.provider.ActionProvider
import com.gartetro.social.timeline.mvp.provider.ImageViewPagerProvider
import com.gartetro.social.timeline.mvp.provider.LikeAndCommentProvider
import com.gartetro.social.timeline.mvp.provider.ProfileProvider
import com.gartetro.social.timeline.mvp.provider.SingleImageProvider
import com.gartetro.social.timeline.mvp.provider.TimelineArticleProvider
import com.gartetro.social.timeline.mvp.provider.TimelineTextLayoutProvider
import com.gartetro.social.timeline.mvp.provider.TimelineVideoLongFormProvider
import com.gartetro.social.timeline.mvp.provider.TimelineVideoProvider

/**
 * Shared multi-type adapter for timeline entries; the one listener passed in is attached to every
 * presenter that implements EntryItemDelegate.
 */
class TimelineAdapter(
        private val listener: OnEntryActionCallback
) : MultiTypeAdapter() {

    init {
        registerProviders()
    }

    private fun registerProviders() {
        // Each call pairs a model class with a provider class; TimelineActionModel is served by
        // LikeAndCommentProvider, and the two video models each have their own provider.
        registerItemType(ProfileModel::class.java, ProfileProvider::class.java)
        registerItemType(SingleImageModel::class.java, SingleImageProvider::class.java)
        registerItemType(ImageViewPagerModel::class.java, ImageViewPagerProvider::class.java)
        registerItemType(TimelineArticleModel::class.java, TimelineArticleProvider::class.java)
        registerItemType(TimelineTextLayoutModel::class.java, TimelineTextLayoutProvider::class.java)
        registerItemType(ActionModel::class.java, ActionProvider::class.java)
        registerItemType(TimelineActionModel::class.java, LikeAndCommentProvider::class.java)
        registerItemType(VideoModel::class.java, TimelineVideoProvider::class.java)
        registerItemType(VideoModelLongForm::class.java, TimelineVideoLongFormProvider::class.java)
    }


    /**
     * Called for each created item presenter; ones that are not an EntryItemDelegate are left
     * without a callback, so only delegate presenters can report user actions back to the
     * listener.
     */
    override fun onItemCreated(itemPresenter: ItemPresenter<*, *>) {
        if (itemPresenter is EntryItemDelegate) {
            itemPresenter.setActionCallback(listener)
        }
    }
}
