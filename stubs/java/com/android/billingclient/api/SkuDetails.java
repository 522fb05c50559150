/*
 * Stand-in for the Google Play Billing Library 2.x (com.android.billingclient:billing), which is
 * not served at the API this code calls. Google Play cannot be reached here, so billing is always
 * unavailable: no products, no purchases, nothing can be bought.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** A product as Google Play describes it, read from its JSON form. */
public class SkuDetails {

    private final String originalJson;
    private final JSONObject json;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        this.originalJson = jsonSkuDetails;
        this.json = new JSONObject(jsonSkuDetails);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSku() {
        return json.optString("productId");
    }

    public long getPriceAmountMicros() {
        return json.optLong("price_amount_micros");
    }

    /** Falls back to the current price when no original price is given. */
    public long getOriginalPriceAmountMicros() {
        return json.has("original_price_micros") ? json.optLong("original_price_micros") : getPriceAmountMicros();
    }

    public long getIntroductoryPriceAmountMicros() {
        return json.optLong("introductoryPriceAmountMicros");
    }

    public String getPriceCurrencyCode() {
        return json.optString("price_currency_code");
    }

    /** ISO 8601 period such as "P1M" or "P1Y"; empty for one-time products. */
    public String getSubscriptionPeriod() {
        return json.optString("subscriptionPeriod");
    }
}
