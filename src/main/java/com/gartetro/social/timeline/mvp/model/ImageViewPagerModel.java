/*
 * List item holding several image paths together with a source, a label flag and an entry id that
 * apply to all of them. toSingleImageModels splits it into one SingleImageModel per path, and each
 * one carries those shared values.
 */
package com.gartetro.social.timeline.mvp.model;

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel;

import java.util.ArrayList;
import java.util.List;

public class ImageViewPagerModel implements ItemModel {

    /**
     * The list is kept as it was passed, so getImagePaths returns the caller's list.
     */
    private List<String> imagePaths;
    private String source;
    private boolean labelShow;
    private String entryId;

    public ImageViewPagerModel(List<String> imagePaths, String source, boolean labelShow, String entryId) {
        this.imagePaths = imagePaths;
        this.source = source;
        this.labelShow = labelShow;
        this.entryId = entryId;
    }

    /**
     * The new list keeps the order of the paths, and an empty path list gives an empty result.
     */
    public List<SingleImageModel> toSingleImageModels() {
        List<SingleImageModel> result = new ArrayList<>();
        for (String imagePath : imagePaths) {
            result.add(new SingleImageModel(imagePath, source, labelShow, entryId));
        }
        return result;
    }

    public List<String> getImagePaths() {
        return imagePaths;
    }
}
