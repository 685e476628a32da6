package com.gartetro.social.timeline.mvp.model;

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel;

/**
 * 点赞人头像数量信息
 */

public class DetailLikeCountModel implements ItemModel {

    private int likeCount;
    private String label;

    public DetailLikeCountModel(int likeCount, String label) {
        this.likeCount = likeCount;
        this.label = label;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Only the like count can change after construction. The label stays fixed, so a new label
     * needs a new item.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }
}
