/*
 * Provides one in-memory publish/subscribe hub for like and comment changes, keyed by entry id.
 * Every factory instance returns the same lazily created FeedSyncDataSource, so listeners added
 * through one factory hear notifications sent through another. Callers add a listener for an entry
 * id, notify with that id to pass a state to that entry's listeners, and remove the listener when
 * done.
 */
package com.gartetro.social.data

class FeedSyncRepoFactory {

    fun getFeedSyncRepository(): FeedSyncRepository {
        return feedSyncRepository
    }

    companion object {
        /**
         * Created on the first getFeedSyncRepository call; lazy's default mode synchronizes that
         * first initialization.
         */
        private val feedSyncRepository: FeedSyncRepository by lazy {
            FeedSyncDataSource()
        }
    }

    private class FeedSyncDataSource : FeedSyncRepository {

        /**
         * Each id maps to a set, so adding one listener twice for an entry keeps a single copy;
         * emptied sets stay in the map.
         */
        private val likeListenersByEntryId = hashMapOf<String, MutableSet<EntryLikeSyncListener>>()
        private val commentListenersByEntryId = hashMapOf<String, MutableSet<EntryCommentSyncListener>>()

        /**
         * Scans every entry's set, so a listener registered on many entries is dropped from all of
         * them; comment listeners are left as they are.
         */
        override fun removeLikeListenerFromAll(listener: EntryLikeSyncListener) {
            likeListenersByEntryId.forEach {
                it.value.remove(listener)
            }
        }

        override fun notifyCommentStateChanged(entryId: String, state: EntryCommentState) {
            // An id with no set is a no-op; otherwise every listener gets the same state object,
            // in HashSet iteration order, which is unspecified.
            commentListenersByEntryId[entryId]?.onEach { listener ->
                listener.onCommentStateChanged(state)
            }
        }

        override fun notifyLikeStateChanged(entryId: String, state: EntryLikeState) {
            likeListenersByEntryId[entryId]?.onEach { listener ->
                listener.onLikeStateChanged(state)
            }
        }

        override fun addCommentListener(entryId: String, listener: EntryCommentSyncListener) {
            // Blank ids are rejected, so no listener is ever stored under a blank key and
            // notifying a blank id reaches no one.
            if (entryId.isBlank()) {
                return
            }
            // getOrPut creates the entry's set on its first registration.
            val listeners = commentListenersByEntryId.getOrPut(entryId) { hashSetOf() }
            listeners.add(listener)
        }

        override fun addLikeListener(entryId: String, listener: EntryLikeSyncListener) {
            if (entryId.isBlank()) {
                return
            }
            val listeners = likeListenersByEntryId.getOrPut(entryId) { hashSetOf() }
            listeners.add(listener)
        }

        override fun removeCommentListener(entryId: String, listener: EntryCommentSyncListener) {
            commentListenersByEntryId[entryId]?.remove(listener)
        }

        override fun removeLikeListener(entryId: String, listener: EntryLikeSyncListener) {
            likeListenersByEntryId[entryId]?.remove(listener)
        }
    }
}
