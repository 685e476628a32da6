/*
 * Models a user row shared by several list models. It mixes identity fields, contact lists,
 * counters and a nested read-only UserInfo. Some fields have setters, such as state, attention,
 * itemType and firstInSection, so callers can build or adjust a User in code. Others, such as
 * source, emailList, phoneList and userInfo, can only be read.
 */
package com.gartetro.keep.data.model.social;

import java.util.List;

public class User {
    /**
     * id and userId are separate fields, each with its own setter and getter, and neither is
     * derived from the other.
     */
    private String id;
    private String userId;
    private String userName;
    private String source;
    private String avatar;
    private String remark;
    /**
     * Raw int state, read and written directly with no range check.
     */
    private int state;
    private int attention;
    /**
     * Contact lists returned as stored, so they may be null and changes to a returned list change
     * this object.
     */
    private List<String> emailList;
    private List<String> phoneList;
    private String timeLabel;

    /**
     * firstInSection and itemType are plain values that callers set; this class computes neither
     * of them.
     */
    private boolean you;
    private boolean firstInSection;

    private int itemType;

    /**
     * Held as a long, while completeCount is an int.
     */
    private long completeTime;
    private int completeCount;
    private UserInfo userInfo;

    private boolean keepUser;

    /**
     * Setters assign without validation; for example setState(7) stores 7.
     */
    public void setState(int state) {
        this.state = state;
    }

    public void setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setYou(boolean you) {
        this.you = you;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setFirstInSection(boolean firstInSection) {
        this.firstInSection = firstInSection;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCompleteCount(int completeCount) {
        this.completeCount = completeCount;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setTimeLabel(String timeLabel) {
        this.timeLabel = timeLabel;
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Nested read-only user summary, separate from the outer fields, so its userName can differ
     * from the outer userName.
     */
    public static class UserInfo {
        private String userId;
        private String userName;
        private String avatar;
        private int state;
        private boolean you;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getState() {
            return state;
        }

        public boolean isYou() {
            return you;
        }
    }

    public String getSource() {
        return source;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getState() {
        return state;
    }

    public int getAttention() {
        return attention;
    }

    public List<String> getEmailList() {
        return emailList;
    }

    public List<String> getPhoneList() {
        return phoneList;
    }

    public boolean isYou() {
        return you;
    }

    public boolean isFirstInSection() {
        return firstInSection;
    }

    public int getItemType() {
        return itemType;
    }

    public long getCompleteTime() {
        return completeTime;
    }

    public int getCompleteCount() {
        return completeCount;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
