/*
 * Fills a timeline row's author header: name, avatar and formatted post time, plus a follow button
 * shown only when the model carries a relation. Each child view may be null and is then skipped.
 */
package com.gartetro.social.timeline.mvp.presenter

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.gartetro.keep.common.extensions.unwrapContext
import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter
import com.gartetro.keep.data.model.social.RelationUser
import com.gartetro.social.timeline.mvp.model.ProfileModel
import com.gartetro.social.timeline.mvp.view.TimelineProfileView
import com.gartetro.social.timeline.utils.TimelineDateUtils

class ProfilePresenter(private val profileView: TimelineProfileView) :
        ItemPresenter<ProfileModel, TimelineProfileView>(profileView) {
    override fun bind(model: ProfileModel, position: Int, payloads: List<Any?>?) {
        super.bind(model, position, payloads)
        val hasRelation = model.relation != null
        profileView.followButton?.visibility = if (hasRelation) View.VISIBLE else View.GONE
        model.author?.let { author ->
            if (hasRelation)
                // The follow button is given the hosting LifecycleOwner, found by unwrapping the
                // view's context; a context that is not one makes the cast throw.
                profileView.followButton?.bind(lifecycleOwner, entryId, RelationUser(entryId, author.id,
                        model.relation!!))
            profileView.name?.text = author.name
            profileView.userIcon?.bindAuthor(author)
        }
        // A null time leaves the time text as it was from any earlier binding.
        if (model.time != null) {
            profileView.time?.text = TimelineDateUtils.formatDate(itemView.context, model.time)
        }
    }

    private val context: Context?
        get() = itemView.context
    private val entryId: String
        get() = model?.entryId.orEmpty()
    private val lifecycleOwner: LifecycleOwner
        get() = context?.unwrapContext() as LifecycleOwner
}
