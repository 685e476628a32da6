/*
 * Operations the entry detail screen's view offers: its list, comment input, scrolling to
 * comments, closing after deletion and hiding the keyboard.
 */
package com.gartetro.social.timeline.callback;

import com.gartetro.keep.commonui.widget.pullrecyclerview.PullRecyclerView;

/**
 * Callback for view layer
 */

public interface IEntryDetailView {

    PullRecyclerView getRecyclerView();

    void clearCommentInput();

    void scrollToComment();

    void onEntryDeleted();

    void hideKeyboard();
}
