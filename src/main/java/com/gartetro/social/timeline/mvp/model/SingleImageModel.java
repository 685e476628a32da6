/*
 * List item for one image path with its source, label flag and entry id. Only the path has a
 * getter.
 */
package com.gartetro.social.timeline.mvp.model;

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel;

public class SingleImageModel implements ItemModel {

    private String imagePath;
    private String source;
    private boolean labelShow;
    private String entryId;

    public SingleImageModel(String imagePath, String source, boolean labelShow, String entryId) {
        this.imagePath = imagePath;
        this.source = source;
        this.labelShow = labelShow;
        this.entryId = entryId;
    }

    public String getImagePath() {
        return imagePath;
    }
}
