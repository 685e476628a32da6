/*
 * Describes a tab and is filled in through its Builder, whose setters each return the builder so
 * calls chain, as in new Builder().title(t).icon(i).build(). Fields that are never set keep Java's
 * defaults, 0 or a null title.
 */
package com.gartetro.keep.commonui.framework.fragment.viewpager.tabhost;

import java.util.ArrayList;
import java.util.List;

/**
 * What a tab shows: title, icons, text colour and the red-dot event ids its view listens to.
 * A badge type is a red-dot event id.
 */
public class TabInfo {
    private final String title;
    private final int iconRes;
    private final int selectedIconRes;
    private final int textColorResId;
    private final int index;
    private final List<Integer> eventList;

    /**
     * Each final field is set once here from the builder's value.
     */
    private TabInfo(Builder builder) {
        title = builder.title;
        iconRes = builder.iconRes;
        selectedIconRes = builder.selectedIconRes;
        textColorResId = builder.textColorResId;
        index = builder.index;
        eventList = builder.eventList;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getSelectedIconRes() {
        return selectedIconRes;
    }

    /**
     * 0 means no per-tab colour.
     */
    public int getTextColorResId() {
        return textColorResId;
    }

    public int getIndex() {
        return index;
    }

    public List<Integer> getEventList() {
        return eventList;
    }

    public static class Builder {
        /**
         * Stays null when title is never called.
         */
        private String title;
        private int iconRes;
        private int selectedIconRes;
        private int textColorResId;
        /**
         * Stays 0 when setIndex is never called.
         */
        private int index;
        /**
         * Starts empty and grows by one id for each setBadgeType call, in call order and with
         * duplicates kept.
         */
        private final List<Integer> eventList = new ArrayList<>();

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder icon(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder selectedIcon(int selectedIconRes) {
            this.selectedIconRes = selectedIconRes;
            return this;
        }

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        /**
         * Appends rather than replaces, so a tab can listen to several events: setBadgeType(3)
         * followed by setBadgeType(5) gives [3, 5].
         */
        public Builder setBadgeType(int badgeType) {
            eventList.add(badgeType);
            return this;
        }

        public TabInfo build() {
            return new TabInfo(this);
        }
    }
}
