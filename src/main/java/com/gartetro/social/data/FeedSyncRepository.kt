/*
 * Contract for the shared like and comment hub: listeners subscribe per entry id, and notify calls
 * deliver a state to that entry's current listeners.
 */
package com.gartetro.social.data

interface FeedSyncRepository {
    fun addLikeListener(entryId: String, listener: EntryLikeSyncListener)

    fun removeLikeListener(entryId: String, listener: EntryLikeSyncListener)

    fun removeLikeListenerFromAll(listener: EntryLikeSyncListener)

    fun notifyLikeStateChanged(entryId: String, state: EntryLikeState)

    fun addCommentListener(entryId: String, listener: EntryCommentSyncListener)

    fun removeCommentListener(entryId: String, listener: EntryCommentSyncListener)

    fun notifyCommentStateChanged(entryId: String, state: EntryCommentState)
}
