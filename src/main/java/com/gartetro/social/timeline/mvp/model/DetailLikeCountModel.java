package com.gartetro.social.timeline.mvp.model;

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel;

/**
 * 点赞人头像数量信息
 */

public class DetailLikeCountModel implements ItemModel {

    private int likeCount;
    private String entryId;

    public DetailLikeCountModel(int likeCount, String entryId) {
        this.likeCount = likeCount;
        this.entryId = entryId;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getEntryId() {
        return entryId;
    }

    /**
     * Only the like count can change after construction. The entry id stays fixed, so a new entry
     * id needs a new item.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }
}
