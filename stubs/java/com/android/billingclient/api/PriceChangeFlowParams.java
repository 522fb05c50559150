/*
 * Stand-in for the Google Play Billing Library 2.x (com.android.billingclient:billing), which is
 * not served at the API this code calls. Google Play cannot be reached here, so billing is always
 * unavailable: no products, no purchases, nothing can be bought.
 */
package com.android.billingclient.api;

public final class PriceChangeFlowParams {

    private SkuDetails skuDetails;

    private PriceChangeFlowParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public SkuDetails getSkuDetails() {
        return skuDetails;
    }

    public static final class Builder {
        private SkuDetails skuDetails;

        private Builder() {
        }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public PriceChangeFlowParams build() {
            PriceChangeFlowParams params = new PriceChangeFlowParams();
            params.skuDetails = skuDetails;
            return params;
        }
    }
}
