package com.gartetro.keep.data.model.login;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

/**
 * A user's profile as the account endpoints send it; the TV keeps one per paired account, the token
 * included.
 */
@Data
public class UserProfileEntity implements Serializable {
    @SerializedName("_id")
    private String id;
    private String token;
    private String firstName;
    private String lastName;
    private String avatar;
    private String gender;
    private String birthday;
    private String height;
    private String heightUnit;
    private String weight;
    private String weightUnit;
    private int goal;
    private int userLevel;
    private String createTime;
    private Integer level;
    private Integer totalDuration;
    private Float bmr;
    private Integer workNature;
    private Integer walkingTime;
    private Integer hourseworkTime;
    private String trainingLevelName;
    private Float levelProgressRate;
    private String originUserId;
    private Boolean canUpdateGender;
    private RewardInfo rewardInfo;
    private SubscriptionInfo subscriptionInfo;

    /**
     * First and last name joined by a space; "Keeper" when both are empty, like the stored profile.
     */
    public String getDisplayName() {
        if (TextUtils.isEmpty(firstName) && TextUtils.isEmpty(lastName)) {
            return "Keeper";
        }
        return (firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName);
    }

    @Data
    public static class RewardInfo implements Serializable {
        private Boolean rewarded;
        private String expiryDate;
        private int availableDays;
    }

    @Data
    public static class SubscriptionInfo implements Serializable {
        private Boolean subscribed;
        private String expiryDate;
        private int availableDays;
    }
}
