package com.gartetro.keep.data.model.login;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Data;

/**
 * The accounts paired on this device, keyed by user id, and the one in use.
 */
@Data
public class MultiUserDataEntity {
    private UserProfileEntity currentUser;
    private Map<String, UserProfileEntity> userDataList = new LinkedHashMap<>();
}
