/*
 * Wires an entry's comment, like and share buttons to actions and fills in the like icon and
 * counts. Listeners are set once in the constructor and act on the entry that bindEntry stored
 * last, so taps before any non-null bind do nothing. Adding a comment, sharing and liking also log
 * an analytics event with the entry id and schema.
 */
package com.gartetro.social.timeline.detail.presenter

import android.app.Activity
import android.content.Context
import com.gartetro.keep.common.extensions.unwrapContext
import com.gartetro.keep.intl.analytics.Analytics
import com.gartetro.keep.schema.SchemaRouter2
import com.gartetro.keepshare.ShareLogParams
import com.gartetro.keepshare.ShareUtils
import com.gartetro.social.R
import com.gartetro.social.timeline.detail.model.EntryInfoModel
import com.gartetro.social.timeline.viewmodel.LikeAndCommentsViewModel

class EntryActionPresenter(private val actionView: EntryActionView) {

    /**
     * Holds the last non-null entry given to bindEntry, and stays null until then.
     */
    private var entryInfo: EntryInfoModel? = null
    private val likeViewModel = LikeAndCommentsViewModel()

    init {
        // Only buttons the view supplies at construction get a listener, and a null button stays
        // unwired.
        actionView.addCommentsButton?.setOnClickListener {
            openComments(it.context)
            trackEvent("entry_comment")
        }
        actionView.commentsButton?.setOnClickListener {
            openComments(it.context)
        }
        actionView.likesButton?.setOnClickListener {
            like()
        }
        actionView.shareButton?.setOnClickListener {
            val builder = buildShareBuilder()
            // With no entry or no unwrappable context the builder is null, and both the share and
            // its event are skipped.
            if (builder != null) {
                ShareUtils.share(it.context, builder)
                trackEvent("entry_share")
            }
        }
    }

    private fun buildShareBuilder(): ShareUtils.Builder? {
        val entry = entryInfo
        val activity = actionView.getContext().unwrapContext()
        if (entry != null && activity != null) {
            // For shareCount 8 or 16 the entry's own content is shared, and any other count shares
            // the formatted string with the author's name, or an empty name when there is no
            // author.
            val text = when (entry.shareCount) {
                8 -> entry.content
                16 -> entry.content
                else -> activity.getString(R.string.post_sent_check_it, entry.author?.name ?: "")
            }
            return ShareUtils.Builder(activity as Activity)
                .setText(text)
                .setUrl(entry.url)
                .setLogParams(ShareLogParams.Builder().setSubject("entry").build())
        } else {
            return null
        }
    }

    private fun openComments(context: Context) {
        val entry = entryInfo
        val entryId = entry?.entryId
        // A missing or blank entry id opens nothing. A missing author id is written into the URL
        // as the text null.
        if (!entryId.isNullOrBlank()) {
            SchemaRouter2.openSchema(context, "keepintl://comments?entry_id=$entryId&userId=${entry?.author?.id}")
        }
    }

    private fun trackEvent(eventName: String) {
        val entry = entryInfo
        if (entry != null) {
            val map = HashMap<String, Any?>()
            map["entry_id"] = entry.entryId
            map["type"] = entry.schema

            Analytics.logEvent(eventName, map)
        }
    }

    fun bindEntry(entry: EntryInfoModel?) {
        // A null entry keeps the previous one and rebinds it.
        if (entry != null) {
            entryInfo = entry
        }
        val current = entryInfo
        if (current != null) {
            bindLikeState(current)
            actionView.commentsButton?.text = current.commentCount.toString()
        }
    }

    private fun bindLikeState(model: EntryInfoModel) {
        val iconRes = if (model.isLiked) R.drawable.ic_activity_like_press else R.drawable.ic_activity_like
        actionView.likesButton?.setCompoundDrawablesWithIntrinsicBounds(
            iconRes,
            0,
            0,
            0
        )
        actionView.likesButton?.text = model.likeCount.toString()
    }

    private fun like() {
        val entry = entryInfo
        // Entries already liked are ignored, so this never unlikes. The button itself is refreshed
        // only by a later bindEntry.
        if (entry != null && !entry.isLiked) {
            likeViewModel.likeEntry(entry.entryId, entry.author?.id ?: "", entry.likeCount)
            trackEvent("entry_kudo")
        }
    }
}
