/*
 * Models a response whose payload is a single string.
 */
package com.gartetro.keep.data.model.social;

import com.gartetro.keep.data.model.common.CommonResponse;

public class SocialCommentResponse extends CommonResponse {
    /**
     * Kept as a raw string, with no structure parsed out of it here.
     */
    private String data;

    public String getData() {
        return data;
    }
}
