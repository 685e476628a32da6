/*
 * Models a badge wall response: a data block with achieved and total counts and a list of badge
 * groups, each naming a type and holding its badges. Every nested class is Serializable, so the
 * whole tree can be serialized together. BadgesWallData exposes only getters, while BadgeTypeData
 * and BadgeData also have setters, so groups and badges can be created or changed in code but the
 * counts cannot.
 */
package com.gartetro.keep.data.model.person;

import com.gartetro.keep.data.model.common.CommonResponse;

import java.io.Serializable;
import java.util.List;

public class BadgesWallEntity extends CommonResponse implements Serializable {
    private BadgesWallData data;

    public BadgesWallData getData() {
        return data;
    }

    public static class BadgesWallData implements Serializable {
        /**
         * Primitive ints that default to zero when unset; nothing here ties them to list sizes, so
         * a count pair such as 3 of 20 need not match the number of BadgeData entries.
         */
        private int achievedCount;
        private int totalCount;
        /**
         * Holds groups rather than badges: the tree nests as data, then groups, then the BadgeData
         * inside each group.
         */
        private List<BadgeTypeData> badges;

        public int getAchievedCount() {
            return achievedCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public List<BadgeTypeData> getBadges() {
            return badges;
        }
    }

    /**
     * A named group of badges; its setters let code relabel a group or replace its whole badge
     * list.
     */
    public static class BadgeTypeData implements Serializable {
        private String name;
        private List<BadgeData> badges;

        public void setBadges(List<BadgeData> badges) {
            this.badges = badges;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public List<BadgeData> getBadges() {
            return badges;
        }
    }

    /**
     * A single badge whose values are all kept as plain strings, so achievedDate is text and is
     * not parsed or checked as a date here.
     */
    public static class BadgeData implements Serializable {
        private String achievedDate;
        private String name;
        private String desc;
        private String picture;
        /**
         * A primitive, so it reads false when unset; achievedDate is a separate field and nothing
         * here keeps it consistent with this flag.
         */
        private boolean achieved;
        private String type;
        /**
         * link, appIcon and linkDesc are independent; nothing requires them to be set together.
         */
        private String link;
        private String appIcon;
        private String linkDesc;

        public void setAchieved(boolean achieved) {
            this.achieved = achieved;
        }

        public void setAchievedDate(String achievedDate) {
            this.achievedDate = achievedDate;
        }

        public void setAppIcon(String appIcon) {
            this.appIcon = appIcon;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setLinkDesc(String linkDesc) {
            this.linkDesc = linkDesc;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public String getPicture() {
            return picture;
        }

        public String getDesc() {
            return desc;
        }

        public String getType() {
            return type;
        }

        public boolean isAchieved() {
            return achieved;
        }

        public String getAchievedDate() {
            return achievedDate;
        }

        public String getLink() {
            return link;
        }

        public String getAppIcon() {
            return appIcon;
        }

        public String getLinkDesc() {
            return linkDesc;
        }
    }
}
