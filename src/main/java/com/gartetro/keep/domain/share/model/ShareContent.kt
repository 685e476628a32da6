package com.gartetro.keep.domain.share.model

/** What a share sends: a title, the message text and the link it points to. */
data class ShareContent(val title: String?, val message: String?, val link: String?)
