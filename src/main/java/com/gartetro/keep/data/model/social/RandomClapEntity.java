/*
 * Models a list of random users: RandomClapData holds RandomUserData items, each pairing an
 * entryId with a RandomUser holding id, name and avatar. Callers walk getData().getUsers() and
 * then each item's getUser().
 */
package com.gartetro.keep.data.model.social;

import com.gartetro.keep.data.model.common.CommonResponse;

import java.util.List;

public class RandomClapEntity extends CommonResponse {

    public static class RandomUser {
        private String id;
        private String name;
        private String avatar;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    /**
     * Pairs a user with an entry id; both are read-only.
     */
    public static class RandomUserData {
        private RandomUser user;
        private String entryId;

        public String getEntryId() {
            return entryId;
        }

        public RandomUser getUser() {
            return user;
        }
    }

    /**
     * Wrapper around the users list; getUsers returns null if the list was never set.
     */
    public static class RandomClapData {
        private List<RandomUserData> users;

        public List<RandomUserData> getUsers() {
            return users;
        }
    }

    private RandomClapData data;

    public RandomClapData getData() {
        return data;
    }
}
