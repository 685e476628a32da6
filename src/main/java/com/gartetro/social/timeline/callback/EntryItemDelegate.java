package com.gartetro.social.timeline.callback;

/**
 * Callback set by Adapter to notify items
 */

public interface EntryItemDelegate {

    /**
     * The adapter calls this once per created presenter.
     */
    void setActionCallback(OnEntryActionCallback actionCallback);
}
