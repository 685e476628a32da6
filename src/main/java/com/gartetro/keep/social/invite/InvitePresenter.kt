package com.gartetro.keep.social.invite

import android.app.Activity
import android.content.Intent
import com.gartetro.keep.domain.share.model.ShareContent
import com.gartetro.keepshare.ShareUtils

/** Sends the user's invite (message and link) to friends through the share sheet. */
class InvitePresenter(private val activity: Activity) {

    // A null intent lets each share target build its own.
    fun shareInvite(intent: Intent?, content: ShareContent) {
        val builder = ShareUtils.Builder(activity).setText(content.message).setUrl(content.link)
        ShareUtils.shareWithIntent(activity, builder, intent)
    }
}
