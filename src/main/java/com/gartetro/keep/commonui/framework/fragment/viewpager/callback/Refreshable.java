/*
 * Single-method callback for components that can be told to refresh.
 */
package com.gartetro.keep.commonui.framework.fragment.viewpager.callback;

public interface Refreshable {
    void refresh();
}
