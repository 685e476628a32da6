/*
 * Update-check response: needUpdate flags whether an update is available, and DetailInfo holds the
 * url, hash, hash type, texts and target version.
 */
package com.gartetro.keep.data.model.settings;

import com.gartetro.keep.data.model.common.CommonResponse;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = true)
public class UpgradeData extends CommonResponse {
    public static final String HASH_TYPE_MD5 = "md5";
    public static final String HASH_TYPE_CRC = "crc";

    private UpgradeEntity data;

    @Getter
    @ToString
    @EqualsAndHashCode
    public static class UpgradeEntity {
        private boolean needUpdate;
        private DetailInfo detail;

        @Data
        public static class DetailInfo implements Serializable {
            /**
             * Lombok treats the is prefix on a boolean field specially, so the accessors are
             * isForce() and setForce(boolean).
             */
            private boolean isForce;
            private String url;
            private String hashType;
            private String hash;
            private String content;
            private String title;
            private String targetVersion;
        }
    }
}
