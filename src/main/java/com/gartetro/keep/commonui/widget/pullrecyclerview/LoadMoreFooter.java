/*
 * The calls the list uses to switch a footer between loading and "no more" text.
 */
package com.gartetro.keep.commonui.widget.pullrecyclerview;

public interface LoadMoreFooter {
    void showLoading();

    void setNoMoreText(String noMoreText);
}
