package com.gartetro.social.timeline.mvp.model;

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel;

/**
 * One image from a pager model. Only the path is exposed; the other fields are stored without
 * getters.
 */
public class SingleImageModel implements ItemModel {

    private String imagePath;
    private String userName;
    private boolean labelShow;
    private String pageTitle;

    public SingleImageModel(String imagePath, String userName, boolean labelShow, String pageTitle) {
        this.imagePath = imagePath;
        this.userName = userName;
        this.labelShow = labelShow;
        this.pageTitle = pageTitle;
    }

    public String getImagePath() {
        return imagePath;
    }
}
