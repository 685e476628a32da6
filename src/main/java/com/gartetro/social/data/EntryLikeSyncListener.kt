/*
 * Callback that the feed repository calls when a registered entry's like state changes.
 */
package com.gartetro.social.data

interface EntryLikeSyncListener {
    fun onLikeStateChanged(state: EntryLikeState)
}
