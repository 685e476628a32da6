package com.gartetro.social.timeline.mvp.model;

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel;

import java.util.ArrayList;
import java.util.List;

public class ImageViewPagerModel implements ItemModel {

    private List<String> imagePaths;
    private String userName;
    private boolean labelShow;
    private String pageTitle;

    public ImageViewPagerModel(List<String> imagePaths, String userName, boolean labelShow, String pageTitle) {
        this.imagePaths = imagePaths;
        this.userName = userName;
        this.labelShow = labelShow;
        this.pageTitle = pageTitle;
    }

    /**
     * Expands into one SingleImageModel per path, each carrying the shared user name, label flag
     * and title. Order follows the path list, and duplicate paths give duplicate items.
     */
    public List<SingleImageModel> toSingleImageModels() {
        List<SingleImageModel> result = new ArrayList<>();
        for (String imagePath : imagePaths) {
            result.add(new SingleImageModel(imagePath, userName, labelShow, pageTitle));
        }
        return result;
    }

    public List<String> getImagePaths() {
        return imagePaths;
    }
}
