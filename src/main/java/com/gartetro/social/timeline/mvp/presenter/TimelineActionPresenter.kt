package com.gartetro.social.timeline.mvp.presenter

import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter
import com.gartetro.social.data.EntryCommentState
import com.gartetro.social.data.EntryCommentSyncListener
import com.gartetro.social.data.EntryLikeState
import com.gartetro.social.data.EntryLikeSyncListener
import com.gartetro.social.data.FeedSyncRepository
import com.gartetro.social.timeline.callback.EntryItemDelegate
import com.gartetro.social.timeline.callback.OnEntryActionCallback
import com.gartetro.social.timeline.detail.presenter.EntryActionPresenter
import com.gartetro.social.timeline.fragment.EntryDetailFragment
import com.gartetro.social.timeline.mvp.model.TimelineActionModel
import com.gartetro.social.timeline.mvp.view.TimelineActionView

/**
 * The like / comment / share row of a timeline card; like and comment changes made on any screen
 * for the bound entry arrive through the feed sync repository.
 */
class TimelineActionPresenter(view: TimelineActionView, private val feedSyncRepository: FeedSyncRepository) :
    ItemPresenter<TimelineActionModel, TimelineActionView>(view), EntryLikeSyncListener, EntryCommentSyncListener, EntryItemDelegate {
    private val actionPresenter = EntryActionPresenter(view)

    /** On the entry detail page the page itself counts its comments on this row's model (EntryDetailAdapter). */
    private var countedByPage = false

    override fun setActionCallback(actionCallback: OnEntryActionCallback?) {
        countedByPage = actionCallback is EntryDetailFragment
    }

    override fun bind(model: TimelineActionModel, position: Int, payloads: List<Any?>?) {
        this.model?.entryInfo?.entryId?.let {
            feedSyncRepository.removeLikeListener(it, this)
            feedSyncRepository.removeCommentListener(it, this)
        }
        super.bind(model, position, payloads)
        model.entryInfo.entryId?.let {
            feedSyncRepository.addLikeListener(it, this)
            feedSyncRepository.addCommentListener(it, this)
        }
        actionPresenter.bindEntry(model.entryInfo)
    }

    override fun onLikeStateChanged(state: EntryLikeState) {
        model?.entryInfo?.apply {
            isLiked = state.liked
            likeCount = state.count
        }
        actionPresenter.bindEntry(null)
    }

    /** The state's version is +1 for a posted comment and -1 for a deleted one. */
    override fun onCommentStateChanged(state: EntryCommentState) {
        if (!countedByPage) model?.entryInfo?.apply { commentCount += state.countDelta }
        actionPresenter.bindEntry(null)
    }
}
