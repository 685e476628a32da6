/*
 * Response wrapper describing how an account signs in and which outside logins are bound to it: a
 * login type string, an email with a status flag, and Facebook and Google binding flags, all
 * exposed through getters only.
 */
package com.gartetro.keep.data.model.settings;

import com.gartetro.keep.data.model.common.CommonResponse;

public class AuthInfoEntity extends CommonResponse {

    private AuthInfoDataEntity data;

    public AuthInfoDataEntity getData() {
        return data;
    }

    public static class AuthInfoDataEntity {
        private String loginType;
        private String email;
        private boolean emailStatus;
        private boolean bindFacebook;
        private boolean bindGoogle;
        private String bindEmail;

        public String getLoginType() {
            return loginType;
        }

        public String getEmail() {
            return email;
        }

        public boolean isEmailStatus() {
            return emailStatus;
        }

        public boolean isBindFacebook() {
            return bindFacebook;
        }

        public boolean isBindGoogle() {
            return bindGoogle;
        }
    }

}
