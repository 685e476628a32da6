/*
 * User actions on the entry detail screen: avatar taps, sending a comment and deleting one by
 * position.
 */
package com.gartetro.social.timeline.callback;

/**
 * Action Callback
 */

public interface OnEntryActionCallback {

    void onAvatarClick(String userId);

    void onSendComment(String replyContent);

    void onDeleteComment(String commentId, int position);
}
