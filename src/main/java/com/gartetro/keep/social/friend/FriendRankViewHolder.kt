package com.gartetro.keep.social.friend

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gartetro.keep.commonui.image.view.KeepImageView
import com.gartetro.keep.commonui.mvp.ItemHolderBase
import com.gartetro.keep.commonui.utils.AvatarLoader
import com.gartetro.keep.data.model.social.FriendList
import com.gartetro.keep.featurebase.R

/**
 * One row of the friends ranking: the description row (isItem false) or a friend with place, avatar, name and
 * the training time or steps the ranking carries. The signed-in user's own row is marked.
 */
class FriendRankViewHolder(
    private val listener: Listener, parent: ViewGroup, private val showRank: Boolean, private val isItem: Boolean
) : ItemHolderBase<FriendList.Friend?>(parent, R.layout.item_friend_rank) {

    interface Listener {
        fun onFriendClick(userId: String?)
    }

    override fun bind(model: FriendList.Friend?, position: Int) {
        itemView.findViewById<View>(R.id.rankRow).visibility = if (isItem) View.VISIBLE else View.GONE
        itemView.findViewById<View>(R.id.rankDesc).visibility = if (isItem) View.GONE else View.VISIBLE
        if (!isItem || model == null) {
            return
        }
        val rank = itemView.findViewById<TextView>(R.id.rank)
        rank.visibility = if (showRank) View.VISIBLE else View.INVISIBLE
        // The description row takes position 0, so the first friend is at position 1.
        rank.text = position.toString()
        itemView.findViewById<TextView>(R.id.name).text = model.userName
        itemView.findViewById<TextView>(R.id.value).text = model.durationLabel ?: model.stepsLabel
        itemView.isSelected = model.isYou
        AvatarLoader.loadAvatar(itemView.findViewById<KeepImageView>(R.id.avatar), model.avatar)
        itemView.setOnClickListener { listener.onFriendClick(model.userId) }
    }
}
