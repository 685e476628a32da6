/*
 * Keeps one saved draft of the last login's profile details (first and last name, gender flag,
 * avatar and login type) under a single fixed key through ZipUtils. update builds a fresh
 * LoginDraftClass each time and saves it over whatever was stored before. getLoginDraft reads it
 * back, or returns null when nothing is stored, and clearDraft removes it. Callers reach it
 * through the lazily created shared instance.
 */
package com.gartetro.keep.intl.account.login;

import com.gartetro.keep.data.model.settings.LoginType;
import com.gartetro.keep.domain.utils.CacheUtils.ZipUtils;

import java.io.Serializable;

public class LastLoginDraftHelper implements Serializable {

    /**
     * The only storage key used, so each update replaces the previous draft and clearDraft removes
     * the single one.
     */
    private static final String LOGIN_DRAFT_HELPER = "last_login_draft_helper";

    private static LastLoginDraftHelper instance = null;


    public static LastLoginDraftHelper getInstance() {
        if (instance == null) {
            instance = new LastLoginDraftHelper();
        }
        return instance;
    }


    /**
     * loginType should be a LoginType ordinal, because isEmailLoginType compares it against one.
     */
    public void update(String firstName, String lastName, boolean isMale, String avatar, int loginType) {
        LoginDraftClass ldc = new LoginDraftClass();
        ldc.setFirstName(firstName);
        ldc.setLastName(lastName);
        ldc.setIsMale(isMale);
        ldc.setAvatar(avatar);
        ldc.setLoginType(loginType);
        ZipUtils.save(LOGIN_DRAFT_HELPER, ldc);

    }


    public LoginDraftClass getLoginDraft() {
        // Returns null when nothing is stored under the key. Otherwise the loaded object is cast,
        // so a stored value of another type would throw ClassCastException.
        if (ZipUtils.load(LOGIN_DRAFT_HELPER) != null) {
            return (LoginDraftClass) ZipUtils.load(LOGIN_DRAFT_HELPER);

        } else {
            return null;
        }

    }

    public void clearDraft() {
        ZipUtils.remove(LOGIN_DRAFT_HELPER);
    }

    public class LoginDraftClass implements Serializable {
        private static final long serialVersionUID = -213221189192962074L;
        private String firstName;
        private String lastName;
        private Boolean isMale;
        private Integer loginType;
        private String avatar;


        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        /**
         * Unboxes the stored Boolean (getLoginType does the same with its Integer), so the value
         * must have been set before it is read.
         */
        public boolean isMale() {
            return isMale;
        }


        public void setIsMale(boolean isMale) {
            this.isMale = isMale;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getLoginType() {
            return loginType;
        }

        public void setLoginType(int loginType) {
            this.loginType = loginType;
        }

        /**
         * True only when the stored type equals the ordinal of LoginType.EMAIL. Reordering that
         * enum would change the result for drafts saved earlier.
         */
        public boolean isEmailLoginType() {
            return getLoginType() == LoginType.EMAIL.ordinal();
        }


    }


}
