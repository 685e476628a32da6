package com.gartetro.keep.commonui.framework.fragment.viewpager.callback;

/**
 * Implemented by fragments that react to being shown or hidden.
 */
public interface VisibilityAware {

    /**
     * Indicate whether this fragment is visible to the user.
     *
     * @param visible show or hide the content of this fragment
     */
    void setVisibleToUser(boolean visible);
}
