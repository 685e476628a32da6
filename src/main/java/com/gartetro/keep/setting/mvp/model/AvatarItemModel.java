/*
 * Holds a title and an avatar URL, both set by the constructor and read only through getters.
 */
package com.gartetro.keep.setting.mvp.model;

public class AvatarItemModel {

    private String title;

    private String avatarUrl;

    public AvatarItemModel(String title, String avatarUrl) {
        this.title = title;
        this.avatarUrl = avatarUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
