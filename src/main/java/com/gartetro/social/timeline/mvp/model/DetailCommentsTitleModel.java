/*
 * List item holding a single comment count. setCount can replace that count after construction.
 */
package com.gartetro.social.timeline.mvp.model;

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel;

/**
 * 评论标签
 */

public class DetailCommentsTitleModel implements ItemModel {
    private int count;

    public DetailCommentsTitleModel(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
