/*
 * Callback that the feed repository calls with each comment change for an entry it was registered
 * on.
 */
package com.gartetro.social.data

interface EntryCommentSyncListener {
    fun onCommentStateChanged(state: EntryCommentState)
}
