/*
 * RecyclerView adapter for the friends ranking, where row 0 is a description header and every
 * later row is a friend. Both view types use FriendRankViewHolder and differ only in its last
 * constructor flag. The listener and showRank are passed unchanged to every holder.
 */
package com.gartetro.keep.social.friend

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.keep.commonui.mvp.AdapterBase
import com.gartetro.keep.data.model.social.FriendList

class FriendsRankingListAdapter(private val listener: FriendRankViewHolder.Listener, private val showRank: Boolean) : AdapterBase<FriendList.Friend?>() {

    enum class FriendRankType {
        RANK_DESC,
        COMMON_ITEM;

        /**
         * The ordinal serves as the view type: RANK_DESC is 0 and COMMON_ITEM is 1.
         */
        val value: Int
            get() = ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createRankViewHolder(parent, viewType)
    }

    /**
     * RANK_DESC gets false as the last flag; any other view type gets true.
     */
    fun createRankViewHolder(parent: ViewGroup, viewType: Int): FriendRankViewHolder {
        return if (viewType == FriendRankType.RANK_DESC.value) FriendRankViewHolder(listener, parent, showRank, false)
        else FriendRankViewHolder(listener, parent, showRank, true)
    }

    // The first row is the ranking description, the rest are ranked users
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) FriendRankType.RANK_DESC.value else FriendRankType.COMMON_ITEM.value
    }
}
