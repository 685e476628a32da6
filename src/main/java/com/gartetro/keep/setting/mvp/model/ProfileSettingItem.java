package com.gartetro.keep.setting.mvp.model;

/**
 * One profile row: its title, the hint shown while the value is empty, the value, and whether the
 * value is typed in (an edit text) or picked (an info text).
 */
public class ProfileSettingItem {

    private final String title;
    private final String hint;
    private final String value;
    private final boolean editable;

    public ProfileSettingItem(String title, String hint, String value, boolean editable) {
        this.title = title;
        this.hint = hint;
        this.value = value;
        this.editable = editable;
    }

    public String getTitle() {
        return title;
    }

    public String getHint() {
        return hint;
    }

    public String getValue() {
        return value;
    }

    public boolean isEditable() {
        return editable;
    }
}
