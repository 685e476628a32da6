/*
 * A CommonResponse carrying one UserProfileEntity; Lombok generates toString and equality, and
 * equality includes the inherited fields.
 */
package com.gartetro.keep.data.model.login;

import com.gartetro.keep.data.model.common.CommonResponse;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = true)
public class UserInfoResponse extends CommonResponse {

    private UserProfileEntity data;
}
