package com.gartetro.keep.data.model.login;

import java.io.Serializable;

import lombok.Data;

/**
 * What the account endpoints take to log in or sign up: email and password, phone, or a vendor's
 * access token, and the profile of a new account.
 */
@Data
public class LoginParams implements Serializable {
    private String type;
    private String email;
    private String password;
    private String countryCode;
    private String phone;
    private String accessToken;
    private String firstName;
    private String lastName;
    private String avatar;
    private String gender;
}
