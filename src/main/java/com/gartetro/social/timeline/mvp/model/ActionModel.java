package com.gartetro.social.timeline.mvp.model;

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel;

/**
 * List item for an action: name, subtitle, icon and count. All values are fixed at construction
 * and have no setters.
 */
public class ActionModel implements ItemModel {

    private String icon;
    private String name;
    private String subtitle;
    private int count;

    public ActionModel(String name, String subtitle, int count, String icon) {
        this.name = name;
        this.subtitle = subtitle;
        this.count = count;
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getCount() {
        return count;
    }
}
