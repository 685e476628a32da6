/*
 * Models a response whose payload is a list of User objects, returned as is.
 */
package com.gartetro.keep.data.model.social;

import com.gartetro.keep.data.model.common.CommonResponse;

import java.util.List;

public class UserList extends CommonResponse {
    private List<User> data;

    public List<User> getData() {
        return data;
    }
}
