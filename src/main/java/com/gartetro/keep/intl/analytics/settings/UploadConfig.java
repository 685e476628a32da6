/*
 * Immutable upload settings assembled by the nested Builder, which copies its fields into a new
 * UploadConfig on each build. Only enabled, the user id provider and the encrypt provider can be
 * changed; batch size, timeout, retry count and keep days stay at the defaults the Builder
 * constructor sets.
 */
package com.gartetro.keep.intl.analytics.settings;

import com.gartetro.keep.common.device.DeviceInfoProvider;

public class UploadConfig {
    private final String appKey;
    private final String baseUrl;
    private final int retryCount;
    private final int batchSize;
    private final long timeout;
    private final DeviceInfoProvider appInfo;
    private final boolean enabled;
    private final UserIdProvider userIdProvider;
    private final EncryptProvider encryptProvider;
    private final int keepDays;

    private UploadConfig(Builder builder) {
        this.retryCount = builder.retryCount;
        this.batchSize = builder.batchSize;
        this.timeout = builder.timeout;
        this.appInfo = builder.appInfo;
        this.enabled = builder.enabled;
        this.userIdProvider = builder.userIdProvider;
        this.encryptProvider = builder.encryptProvider;
        this.appKey = builder.appKey;
        this.keepDays = builder.keepDays;
        this.baseUrl = builder.baseUrl;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public EncryptProvider getEncryptProvider() {
        return encryptProvider;
    }

    public int getKeepDays() {
        return keepDays;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public long getTimeout() {
        return timeout;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public UserIdProvider getUserIdProvider() {
        return userIdProvider;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public DeviceInfoProvider getAppInfo() {
        return appInfo;
    }

    public static class Builder {
        private final String appKey;
        private final String baseUrl;
        private final DeviceInfoProvider appInfo;
        private final int retryCount;
        private int batchSize;
        private long timeout;
        private boolean enabled;
        private UserIdProvider userIdProvider;
        private EncryptProvider encryptProvider;
        private int keepDays;

        /**
         * Defaults: disabled, batch size 50, timeout 300, 2 retries, 7 days kept, a user id
         * provider returning an empty string and an encrypt provider returning its input. A null
         * baseUrl throws NullPointerException at the slash check.
         */
        public Builder(String appKey, String baseUrl, DeviceInfoProvider appInfo) {
            this.appKey = appKey;
            // Make sure the base URL always ends with a slash
            this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
            this.appInfo = appInfo;
            batchSize = 50;
            timeout = 300L;
            enabled = false;
            retryCount = 2;
            keepDays = 7;
            // Used when no provider is set, so getUserIdProvider returns null only if null is
            // passed to the setter.
            userIdProvider = () -> "";
            encryptProvider = data -> data;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setUserIdProvider(UserIdProvider userIdProvider) {
            this.userIdProvider = userIdProvider;
            return this;
        }

        /**
         * A null argument is stored as is, replacing the identity default.
         */
        public Builder setEncryptProvider(EncryptProvider encryptProvider) {
            this.encryptProvider = encryptProvider;
            return this;
        }

        /**
         * Each call yields a separate snapshot, so later Builder changes do not alter configs
         * already built.
         */
        public UploadConfig build() {
            return new UploadConfig(this);
        }
    }
}
