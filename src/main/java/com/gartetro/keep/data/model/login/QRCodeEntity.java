/*
 * Models a QR-code login response: the common response fields, a data block with code, status,
 * token and basic user details, and a separate now string. Lombok generates getters, toString and
 * equality for both levels, and the outer equality also compares the superclass fields.
 */
package com.gartetro.keep.data.model.login;

import com.gartetro.keep.data.model.common.CommonResponse;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = true)
public class QRCodeEntity  extends CommonResponse {
    private QRCodeEntity.DataEntity data;
    private String now;

    @Getter
    @ToString
    @EqualsAndHashCode
    public static class DataEntity {
        private String code;
        private String status;
        private String token;
        private String _id;
        private String username;
        private String avatar;
        private String gender;
    }
}
