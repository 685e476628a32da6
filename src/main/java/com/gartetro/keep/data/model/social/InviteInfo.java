/*
 * Models a single invite payload of title, message and deepLink strings, exposed through getters
 * only.
 */
package com.gartetro.keep.data.model.social;

import com.gartetro.keep.data.model.common.CommonResponse;

public class InviteInfo extends CommonResponse {

    public static class Info {
        private String title;
        private String message;
        /**
         * Returned as the raw string with no parsing or validation in this class.
         */
        private String deepLink;

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        public String getDeepLink() {
            return deepLink;
        }
    }

    private Info data;

    public Info getData() {
        return data;
    }
}
