/*
 * Response model for an upload token; the outer class exposes only a getter, while the nested data
 * class gets Lombok accessors.
 */
package com.gartetro.keep.data.model.common;

import lombok.Data;
import lombok.Setter;

/**
 * 七牛token
 */
public class QiNiuTokenEntity extends CommonResponse {

    private QiNiuTokenData data;

    public QiNiuTokenData getData() {
        return data;
    }

    @Data
    public static class QiNiuTokenData {

        private String token;
        private int expire;
        @Setter
        private long expireMilliseconds;
        private String origin;

        /**
         * Turns a relative lifetime into an absolute epoch-millisecond deadline and returns this
         * so it can be chained.
         */
        public QiNiuTokenData expireIn(int expireInSeconds) {
            // The 1000L literal keeps the product in long arithmetic, e.g. 3600 seconds gives the
            // current time plus 3,600,000 ms.
            setExpireMilliseconds(System.currentTimeMillis() + expireInSeconds * 1000L);
            return this;
        }
    }
}
