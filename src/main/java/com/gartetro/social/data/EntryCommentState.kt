/*
 * Immutable value handed to comment listeners: comment id, text and count change.
 */
package com.gartetro.social.data

class EntryCommentState(val commentId: String, val text: String, val countDelta: Int)
