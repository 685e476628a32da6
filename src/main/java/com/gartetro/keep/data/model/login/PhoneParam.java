/*
 * Phone login parameters: the phone and its password, given together.
 */
package com.gartetro.keep.data.model.login;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class PhoneParam {
    private PhoneInfo phoneInfo;
    private String password;
}
