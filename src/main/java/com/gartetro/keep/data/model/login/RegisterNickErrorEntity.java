/*
 * Carries an error response for nickname registration: a data string and a more block listing
 * available names. Both classes declare only getters, so their own methods cannot set the fields,
 * and both are Serializable.
 */
package com.gartetro.keep.data.model.login;

import com.gartetro.keep.data.model.common.CommonResponse;

import java.io.Serializable;
import java.util.List;

public class RegisterNickErrorEntity extends CommonResponse implements Serializable {
    private String data;
    private MoreEntity more;

    public String getData() {
        return data;
    }

    public MoreEntity getMore() {
        return more;
    }

    public static class MoreEntity implements Serializable {

        public List<String> getAvailableNames() {
            return availableNames;
        }

        /**
         * Has no initializer, so it stays null unless something populates it; check before
         * iterating.
         */
        private List<String> availableNames;
    }
}
