/*
 * Shows community entries in a RecyclerView and keeps their like state in step with
 * FeedSyncRepository. Every item the adapter holds is registered as a like listener under its id,
 * and replaceData unregisters the old items before registering the new ones. onLikeStateChanged
 * copies the incoming liked flag and count into matching items and redraws them. Clicks arrive
 * from view holders as positions and are resolved to entries before reaching the handlers.
 * unregisterSyncListener removes the adapter from all entries at once.
 */
package com.gartetro.social.community.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.data.model.social.EntryData
import com.gartetro.social.R
import com.gartetro.social.data.EntryLikeState
import com.gartetro.social.data.EntryLikeSyncListener
import com.gartetro.social.data.FeedSyncRepository

class CommunityAdapter(
    private val syncRepo: FeedSyncRepository,
    private val onItemClickHandler: (EntryData) -> Unit,
    private val onLikeClickHandler: (EntryData) -> Unit
) : RecyclerView.Adapter<CommunityItemViewHolder>(),
    EntryLikeSyncListener {

    private val items = mutableListOf<EntryData>()

    override fun getItemCount(): Int = items.size

    fun replaceData(data: List<EntryData>) {
        items.forEach {
            unsubscribeEntryLike(it)
        }
        items.clear()
        items.addAll(data)
        data.forEach {
            subscribeEntryLike(it)
        }
        notifyDataSetChanged()
    }

    fun appendData(data: List<EntryData>) {
        items.addAll(data)
        data.forEach {
            subscribeEntryLike(it)
        }
        // Example: with 10 items and 5 appended, items.size is 15, so the inserted range starts at
        // 10 and covers 5.
        notifyItemRangeInserted(items.size - data.size, data.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommunityItemViewHolder {
        return CommunityItemViewHolder(
            ViewUtils.inflate(parent, R.layout.item_community),
            this::dispatchItemClick,
            this::dispatchLikeClick
        )
    }

    private fun dispatchItemClick(position: Int) {
        onItemClickHandler(items[position])
    }

    private fun dispatchLikeClick(position: Int) {
        onLikeClickHandler(items[position])
    }

    override fun onBindViewHolder(holder: CommunityItemViewHolder, position: Int) {
        val item = items[position]
        // Empty strings are used when the first picture, the author name or the text is missing.
        holder.loadCoverImage(item.pictures?.firstOrNull() ?: "")
        holder.setAvatar(item.author)
        holder.setUserName(item.author?.name ?: "")
        holder.setLikeCount(item.likesCount)
        holder.setLiked(item.liked)
        holder.setContentText(item.text ?: "")
    }

    private fun subscribeEntryLike(item: EntryData) {
        syncRepo.addLikeListener(item.id, this)
    }

    private fun unsubscribeEntryLike(item: EntryData) {
        syncRepo.removeLikeListener(item.id, this)
    }

    fun unregisterSyncListener() {
        syncRepo.removeLikeListenerFromAll(this)
    }

    override fun onLikeStateChanged(state: EntryLikeState) {
        // Every item whose id matches is updated, so repeated copies of one entry stay consistent.
        val toChange = items.filter { it.id == state.entryId }
        toChange.forEach {
            it.liked = state.liked
            it.likesCount = state.count
            notifyItemChanged(items.indexOf(it))
        }
    }
}
