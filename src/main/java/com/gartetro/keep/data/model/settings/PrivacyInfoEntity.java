/*
 * Response wrapper whose PrivacyData payload holds the int privacy level for personal information
 * visibility, read through getPrivacy.
 */
package com.gartetro.keep.data.model.settings;

import com.gartetro.keep.data.model.common.CommonResponse;

/**
 * 个人信息公开权限
 */

public class PrivacyInfoEntity extends CommonResponse {
    private PrivacyData data;

    public PrivacyData getData() {
        return data;
    }

    public static class PrivacyData {
        private String userId;
        private int privacy;

        public int getPrivacy() {
            return privacy;
        }
    }
}
