/*
 * Models a response whose payload is a plain list of Friend rows, each with an identity, an avatar
 * and two display labels.
 */
package com.gartetro.keep.data.model.social;

import com.gartetro.keep.data.model.common.CommonResponse;

import java.util.List;

public class FriendList extends CommonResponse {

    /**
     * Read-only friend row; durationLabel and stepsLabel are ready-made strings, not numbers, so
     * no arithmetic can be done on them here.
     */
    public static class Friend {
        private String userId;
        private String userName;
        private String avatar;
        private boolean you;
        private String durationLabel;
        private String stepsLabel;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getDurationLabel() {
            return durationLabel;
        }

        public String getStepsLabel() {
            return stepsLabel;
        }

        public boolean isYou() {
            return you;
        }
    }

    /**
     * Returned directly by getData, so it is null rather than empty when absent.
     */
    private List<Friend> data;

    public List<Friend> getData() {
        return data;
    }
}
