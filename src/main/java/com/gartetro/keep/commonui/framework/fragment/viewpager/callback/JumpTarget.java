/*
 * Callback that accepts a Bundle of jump arguments, implemented by PagerFragment.
 */
package com.gartetro.keep.commonui.framework.fragment.viewpager.callback;

import android.os.Bundle;

public interface JumpTarget {
    void handleJumpArgs(Bundle args);
}
