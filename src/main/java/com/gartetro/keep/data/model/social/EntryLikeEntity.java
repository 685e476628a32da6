/*
 * Models a paged list of likes: getData returns an EntryLikeData holding the page's lastId, its
 * lastPage flag and a list of LikeRecord items. Each LikeRecord carries an attention value and a
 * LikeUserRelation describing the user behind the like. All three nested types expose getters
 * only, and nothing in this class assigns their fields.
 */
package com.gartetro.keep.data.model.social;

import com.gartetro.keep.data.model.common.CommonResponse;

import java.util.List;

public class EntryLikeEntity extends CommonResponse {

    /**
     * Page envelope for likes: lastId and lastPage are read back as delivered, with no checks or
     * defaults, so a missing likeRecords list stays null.
     */
    public static class EntryLikeData {
        private String lastId;
        private boolean lastPage;
        private List<LikeRecord> likeRecords;

        public String getLastId() {
            return lastId;
        }

        public boolean isLastPage() {
            return lastPage;
        }

        public List<LikeRecord> getLikeRecords() {
            return likeRecords;
        }
    }

    /**
     * One like entry; its id field has no getter, so callers reach only attention and the nested
     * user relation.
     */
    public static class LikeRecord {
        private String id;
        private int attention;
        private LikeUserRelation likeUserRelation;

        public LikeUserRelation getLikeUserRelation() {
            return likeUserRelation;
        }

        public int getAttention() {
            return attention;
        }
    }

    /**
     * Describes the liking user: state is a raw int and timeLabel an already formatted string, and
     * neither is interpreted here.
     */
    public static class LikeUserRelation {
        private String userId;
        private String userName;
        private String avatar;
        private int state;
        private String timeLabel;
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

        public String getTimeLabel() {
            return timeLabel;
        }

        public boolean isYou() {
            return you;
        }
    }

    /**
     * Payload of this response; getData returns it as is, so it is null whenever the field was
     * never filled.
     */
    private EntryLikeData data;

    public EntryLikeData getData() {
        return data;
    }
}
