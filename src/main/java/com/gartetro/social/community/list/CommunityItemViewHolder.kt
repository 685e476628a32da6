/*
 * Binds one community grid cell: simple setters fill the text, avatar and like state, and the
 * cover's aspect ratio is set once the image has loaded, so the cover's shape follows its picture.
 * Clicks report the holder's adapter position to the two handlers passed in.
 */
package com.gartetro.social.community.list

import android.graphics.drawable.Drawable
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.keep.commonui.image.listener.ImageListener
import com.gartetro.keep.commonui.image.exception.KeepImageException
import com.gartetro.keep.commonui.image.type.DataSource
import com.gartetro.keep.data.model.social.Author
import com.gartetro.social.timeline.mvp.presenter.bindAuthor
import kotlinx.android.synthetic.main.item_community.view.*

class CommunityItemViewHolder(communityView: View,
                              onItemClickHandler: (Int) -> Unit,
                              onLikeClickHandler: (Int) -> Unit)
    : RecyclerView.ViewHolder(communityView) {

    // Reused for every ratio change. clone copies the layout's current constraints, so only the
    // cover ratio changes before applyTo writes them back.
    private val constraintSet = ConstraintSet()

    init {
        // adapterPosition is read at click time, so it follows moves made after binding. It is
        // RecyclerView.NO_POSITION (-1) when the holder has no position, and the handlers must
        // allow for that.
        itemView.setOnClickListener { onItemClickHandler(adapterPosition) }
        itemView.likeCount.setOnClickListener { onLikeClickHandler(adapterPosition) }
    }

    fun setContentText(text: String) {
        itemView.contentText.text = text
    }

    fun loadCoverImage(url: String) {
        itemView.coverImage.loadUrlWithCallback(url, object : ImageListener<Drawable> {
            override fun onResourceReady(model: Any?, resource: Drawable?, target: View?, dataSource: DataSource?) {
                val width = resource?.intrinsicWidth ?: 0
                val height = resource?.intrinsicHeight ?: 0
                // A 1080x1440 image gives the ratio "1080:1440". A drawable with no intrinsic size
                // (reported as -1) or a failed load falls back to a square.
                if (width > 0 && height > 0) applyCoverRatio(width, height) else applyCoverRatio(1, 1)
            }

            override fun onLoadFailed(model: Any?, target: View?, e: KeepImageException?) {
                applyCoverRatio(1, 1)
            }

            override fun onLoadStarted(model: Any?, target: View?) {
            }
        })
    }

    private fun applyCoverRatio(width: Int, height: Int) {
        constraintSet.clone(itemView.constraintLayout)
        constraintSet.setDimensionRatio(itemView.coverImage.id, "$width:$height")
        constraintSet.applyTo(itemView.constraintLayout)
    }

    fun setUserName(name: String) {
        itemView.userNameText.text = name
    }

    fun setAvatar(author: Author?) {
        author?.let {
            itemView.avatarImage.bindAuthor(it)
        }
    }

    fun setLikeCount(count: Int) {
        itemView.likeCount.text = count.toString()
    }

    fun setLiked(isLike: Boolean) {
        itemView.likeCount.isSelected = isLike
    }
}
