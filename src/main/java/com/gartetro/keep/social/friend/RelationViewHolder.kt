/*
 * Holds one relation row's views and fills them when the adapter asks. Click listeners are set
 * once at creation and report the holder's current adapterPosition, so the callbacks resolve the
 * item at click time rather than at bind time.
 */
package com.gartetro.keep.social.friend

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.keep.commonui.image.view.KeepImageView
import com.gartetro.keep.commonui.utils.AvatarLoader
import com.gartetro.keep.featurebase.R
import kotlinx.android.synthetic.main.listitem_relation.view.*

class RelationViewHolder(itemView: View,
                         onClickAction: (Int) -> Unit,
                         onActionButtonClickAction: (Int) -> Unit) :
        RecyclerView.ViewHolder(itemView) {

    init {
        itemView.setOnClickListener { onClickAction(adapterPosition) }
        itemView.keepButton.setOnClickListener { onActionButtonClickAction(adapterPosition) }
    }

    fun bindAvatar(avatar: String?) {
        AvatarLoader.loadAvatar(itemView.circularImageView as KeepImageView, avatar)
    }

    fun bindName(name: String?) {
        itemView.textName.text = name
    }

    fun hideFollowButton() {
        itemView.keepButton.visibility = View.GONE
    }

    fun bindFollowButton(attention: Int) {
        // Made visible again on every bind because holders are recycled, and an earlier bind may
        // have hidden it with hideFollowButton.
        itemView.keepButton.visibility = View.VISIBLE

        // Attention 0 or any unknown value reads follow, 1 and 3 read following, and 2 reads
        // follow back.
        itemView.keepButton.setText(when (attention) {
            0 -> R.string.social_follow
            1, 3 -> R.string.following
            2 -> R.string.follow_back
            else -> R.string.social_follow
        })
        // Already-followed states (1, 3) use button style 2, the rest style 0
        itemView.keepButton.setButtonStyle(if (attention == 1 || attention == 3) 2 else 0)
    }

}
