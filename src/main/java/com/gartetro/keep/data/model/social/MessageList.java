/*
 * Models a list of messages, where each Message carries sender details, content, a time label and
 * a schema string. Only the unread flag can be changed after the object is built, through
 * setUnread.
 */
package com.gartetro.keep.data.model.social;

import com.gartetro.keep.data.model.common.CommonResponse;

import java.util.List;

public class MessageList extends CommonResponse {

    /**
     * senderId, type and receiverId have no getters here, so callers read only the exposed subset.
     */
    public static class Message {
        private String id;
        private String senderAvatar;
        private String senderId;
        private String senderName;
        private String content;
        private String timeLabel;
        private String schema;
        private String type;
        private String receiverId;
        private boolean unread;

        public String getId() {
            return id;
        }

        public String getSenderAvatar() {
            return senderAvatar;
        }

        public String getSenderName() {
            return senderName;
        }

        public String getContent() {
            return content;
        }

        public String getTimeLabel() {
            return timeLabel;
        }

        public String getSchema() {
            return schema;
        }

        /**
         * The only setter in this model; it lets code mark a message read or unread locally after
         * it has been loaded.
         */
        public void setUnread(boolean unread) {
            this.unread = unread;
        }

        public boolean isUnread() {
            return unread;
        }
    }

    /**
     * Returned directly by getData, so it may be null.
     */
    private List<Message> data;

    public List<Message> getData() {
        return data;
    }
}
