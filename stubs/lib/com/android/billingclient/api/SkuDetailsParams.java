// Stand-in for Play Billing client 1.x, not the real library (see BillingClient).
package com.android.billingclient.api;

import java.util.List;

/**
 * The library class exposes getSkuType and getSkusList; this stub has none.
 */
public class SkuDetailsParams {
    private String skuType;
    private List<String> skusList;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final SkuDetailsParams params = new SkuDetailsParams();

        public Builder setSkusList(List<String> skusList) {
            params.skusList = skusList;
            return this;
        }

        public Builder setType(String type) {
            params.skuType = type;
            return this;
        }

        public SkuDetailsParams build() {
            return params;
        }
    }
}
