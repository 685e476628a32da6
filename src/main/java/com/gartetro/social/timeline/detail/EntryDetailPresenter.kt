/*
 * Binds the entry detail screen: a back button, an action bar driven by `EntryActionPresenter`,
 * and a list filled by `EntryDetailAdapter`. A successful load replaces the video player, rebinds
 * the action bar, rebuilds the list from `createItems` and moves the like and comment sync
 * listeners to the new entry. Sync callbacks edit the held `EntryData` in place and redraw from
 * it. `release` must be called to drop the video and the listeners.
 */
package com.gartetro.social.timeline.detail

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.keep.page.PageInfo
import com.gartetro.keep.page.PageTracker
import com.gartetro.keep.common.extensions.getActivity
import com.gartetro.keep.commonui.framework.data.state.LoadState
import com.gartetro.keep.data.model.social.Author
import com.gartetro.keep.data.model.social.Comment
import com.gartetro.keep.data.model.social.EntryData
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.social.R
import com.gartetro.social.data.EntryCommentState
import com.gartetro.social.data.EntryCommentSyncListener
import com.gartetro.social.data.EntryLikeState
import com.gartetro.social.data.EntryLikeSyncListener
import com.gartetro.social.data.FeedSyncRepository
import com.gartetro.social.timeline.detail.model.EntryInfoModel
import com.gartetro.social.timeline.detail.presenter.EntryActionPresenter
import com.gartetro.social.timeline.detail.presenter.EntryActionView
import com.gartetro.social.timeline.detail.youtube.VideoPresenter
import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel
import com.gartetro.keep.schema.SchemaRouter
import com.gartetro.social.timeline.detail.model.EntryCommentModel
import com.gartetro.social.timeline.detail.model.EntryDescriptionModel
import com.gartetro.social.timeline.detail.model.EntrySectionModel
import com.gartetro.social.timeline.detail.model.RelatedEntryModel
import com.gartetro.social.timeline.detail.model.ViewCommentsModel
import com.gartetro.social.timeline.mvp.model.DetailCommentEmptyModel
import com.gartetro.social.timeline.mvp.model.ProfileModel
import com.gartetro.social.timeline.mvp.model.TimelineTextLayoutModel

/**
 * presenter of EntryDetail
 */
class EntryDetailPresenter(view: View, feedSyncRepository: FeedSyncRepository) : EntryCommentSyncListener, EntryLikeSyncListener {

    private val view = view
    private val actionPresenter: EntryActionPresenter
    private val feedSyncRepo = feedSyncRepository

    private var videoPresenter: VideoPresenter? = null
    private val adapter = EntryDetailAdapter()
    private var entryData: EntryData? = null


    init {
        view.findViewById<ImageView>(R.id.backButton).setOnClickListener {
            val activity = getActivity(this.view.context)
            activity?.onBackPressed()
        }

        // Button lookups run on each call to the view.
        actionPresenter = EntryActionPresenter(object : EntryActionView {

            override fun getContext(): Context {
                return view.context
            }

            override fun getLikesButton(): TextView? {
                return view.findViewById<TextView>(R.id.iconLike)
            }

            override fun getCommentsButton(): TextView? {
                return view.findViewById<TextView>(R.id.comments)
            }

            override fun getAddCommentsButton(): View? {
                return view.findViewById<TextView>(R.id.writeComments)
            }

            override fun getShareButton(): View? {
                return view.findViewById<ImageView>(R.id.shareButton)
            }
        })

        val recyclerView = view.findViewById<RecyclerView>(R.id.recycleView)
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        recyclerView.adapter = adapter
    }

    fun onEntryLoaded(entryResult: LoadState<EntryData>) {
        // Failed or in-progress states leave the current content unchanged.
        if (!entryResult.isSuccess) {
            return
        }
        entryResult.data?.let {
            if (it.videoInfo != null) {
                // The previous player is released before a new one replaces it.
                videoPresenter?.release()
                videoPresenter = VideoPresenter(it.id, view)
                videoPresenter?.bindVideo(it.videoInfo!!)
            }
            actionPresenter.bindEntry(EntryInfoModel(it))
            adapter.setItems(it.createItems(), true)
            bindEntry(it)
            PageTracker.instance.track(PageInfo("page_entry_detail", hashMapOf("entry_id" to it.id, "type" to it.contentTypeName)))
        }
    }

    private fun bindEntry(entryData: EntryData) {
        // Listeners for the old id are removed before the id changes; on the first load, with no
        // entry yet, the removal uses "".
        unregisterSyncListeners()
        this.entryData = entryData
        registerSyncListeners()
    }

    private fun registerSyncListeners() {
        feedSyncRepo.addCommentListener(entryData?.id ?: "", this)
        feedSyncRepo.addLikeListener(entryData?.id ?: "", this)
    }

    private fun unregisterSyncListeners() {
        feedSyncRepo.removeCommentListener(entryData?.id ?: "", this)
        feedSyncRepo.removeLikeListener(entryData?.id ?: "", this)
    }

    override fun onCommentStateChanged(state: EntryCommentState) {
        // Here `count` is a change, not a total: with 12 comments, +1 gives 13 and -1 gives 11.
        if (state.count > 0) {
            addCommentLocally(state)
        } else {
            removeCommentLocally(state)
        }
        entryData?.also {
            it.commentsCount += state.count
            actionPresenter.bindEntry(EntryInfoModel(it))
        }
    }

    override fun onLikeStateChanged(state: EntryLikeState) {
        entryData?.let {
            it.isLiked = state.isLiked
            // Unlike comments, the like count is taken as the new total.
            it.likesCount = state.count
            actionPresenter.bindEntry(EntryInfoModel(it))
        }
    }

    /**
     * Appends the user's comment to the end of the list. `createItems` shows only the first three,
     * so with three already loaded the new one is not visible. The list is rebuilt even when
     * `comments` is null.
     */
    private fun addCommentLocally(commentState: EntryCommentState) {
        val entryData = this.entryData ?: return
        val comments = entryData.comments
        if (comments != null) {
            comments += Comment().apply {
                id = commentState.commentId
                text = commentState.text
                val userInfo = PreferenceHub.instance.userInfoDataProvider
                author = Author(userInfo.userId, userInfo.displayName, userInfo.avatar)
            }
        }
        adapter.setItems(entryData.createItems(), true)
    }

    private fun removeCommentLocally(commentState: EntryCommentState) {
        val entryData = this.entryData ?: return
        val comments = entryData.comments
        if (comments != null) {
            // Matches are collected first and removed afterwards, so the list is not changed while
            // it is being iterated; every comment with that id is removed.
            val candidates = mutableListOf<Comment>()
            for (comment in comments) {
                if (comment.id == commentState.commentId) {
                    candidates += comment
                }
            }
            comments.removeAll(candidates)
        }
        adapter.setItems(entryData.createItems(), true)
    }

    fun release() {
        videoPresenter?.release()
        unregisterSyncListeners()
    }

}

/**
 * Builds the rows in this order: description, then related entries under a header if any exist,
 * then a likes header, then a comments header. After the comments header comes either an empty
 * placeholder or up to three comments. A view-all row is added when `commentsCount` exceeds 3.
 * With 5 comments, that gives three comment rows plus the view-all row.
 */
fun EntryData.createItems(): List<ItemModel> = arrayListOf<ItemModel>().also { items ->
    items.add(createDescriptionModel())

    relatedEntries?.takeIf { it.isNotEmpty() }?.let {
        items.add(EntrySectionModel(R.string.related))
        it.forEach { item -> items.add(RelatedEntryModel(item)) }
    }

    items.add(EntrySectionModel(R.string.likes).apply {
        entryId = this@createItems.id
        // Stored as text for the section header.
        count = likesCount.toString()
        actionUrl = SchemaRouter.buildSchema(id)
    })

    items.add(EntrySectionModel(R.string.comments, false))
    if (comments.isNullOrEmpty()) items.add(DetailCommentEmptyModel()) else {
        comments?.take(3)?.forEach { items.add(EntryCommentModel(it)) }
        // Checks the entry's total count, not the size of the loaded list.
        if (commentsCount > 3) items.add(ViewCommentsModel(id, author?.id))
    }
}

/**
 * The video fields stay null when the entry has no video info.
 */
fun EntryData.createDescriptionModel(): EntryDescriptionModel = EntryDescriptionModel().apply {
    profileModel = ProfileModel(this@createDescriptionModel)
    textLayoutModel = TimelineTextLayoutModel(text)
    coverUrl = videoInfo?.authorName
    videoUrl = videoInfo?.url
    content = title
}
