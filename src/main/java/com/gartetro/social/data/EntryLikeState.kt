/*
 * Immutable value handed to like listeners: entry id, liked flag and count.
 */
package com.gartetro.social.data

class EntryLikeState(val entryId: String, val liked: Boolean, val count: Int)
