package com.gartetro.keep.social

/** A phone number or email picked to send an invite to; the attachment, when given, is added to the message. */
class ShareTarget(val target: String, val attachment: String? = null)
