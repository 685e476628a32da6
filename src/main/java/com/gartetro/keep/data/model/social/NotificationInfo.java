/*
 * Models a single unread count, nested in Info and reached through getData().getUnread().
 */
package com.gartetro.keep.data.model.social;

import com.gartetro.keep.data.model.common.CommonResponse;

public class NotificationInfo extends CommonResponse {

    public static class Info {
        /**
         * Plain int count; when the field was never set it reads as 0.
         */
        private int unread;

        public int getUnread() {
            return unread;
        }
    }

    private Info data;

    public Info getData() {
        return data;
    }
}
