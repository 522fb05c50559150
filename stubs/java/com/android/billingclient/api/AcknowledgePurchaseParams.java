/*
 * Stand-in for the Google Play Billing Library 2.x (com.android.billingclient:billing), which is
 * not served at the API this code calls. Google Play cannot be reached here, so billing is always
 * unavailable: no products, no purchases, nothing can be bought.
 */
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {

    private String purchaseToken;
    private String developerPayload;

    private AcknowledgePurchaseParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public static final class Builder {
        private String purchaseToken;
        private String developerPayload;

        private Builder() {
        }

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public Builder setDeveloperPayload(String developerPayload) {
            this.developerPayload = developerPayload;
            return this;
        }

        public AcknowledgePurchaseParams build() {
            AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();
            params.purchaseToken = purchaseToken;
            params.developerPayload = developerPayload;
            return params;
        }
    }
}
