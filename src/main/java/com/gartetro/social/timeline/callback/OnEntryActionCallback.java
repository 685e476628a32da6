package com.gartetro.social.timeline.callback;

/**
 * Action Callback
 */

public interface OnEntryActionCallback {

    /**
     * Carries the author's id from a comment row.
     */
    void onAvatarClick(String userId);

    void onDeleteComment(String replyContent);

    void onLikeComment(String commentId, int position);
}
