/*
 * Stand-in for the Google Play Billing Library 2.x (com.android.billingclient:billing), which is
 * not served at the API this code calls. Google Play cannot be reached here, so billing is always
 * unavailable: no products, no purchases, nothing can be bought.
 */
package com.android.billingclient.api;

import java.util.List;

/** Which products to look up; billing is unavailable here, so nothing reads them. */
public final class SkuDetailsParams {

    private SkuDetailsParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        private Builder() {
        }

        public Builder setSkusList(List<String> skusList) {
            return this;
        }

        public Builder setType(String type) {
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams();
        }
    }
}
