/*
 * Wraps a login response whose payload is a user profile; Lombok adds a getter, toString, and
 * equality that also compares the superclass fields.
 */
package com.gartetro.keep.data.model.login;

import com.gartetro.keep.data.model.common.CommonResponse;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = true)
public class LoginResponseEntity extends CommonResponse {

    private UserProfileEntity data;
}
