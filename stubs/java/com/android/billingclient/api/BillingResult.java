/*
 * Stand-in for the Google Play Billing Library 2.x (com.android.billingclient:billing), which is
 * not served at the API this code calls. Google Play cannot be reached here, so billing is always
 * unavailable: no products, no purchases, nothing can be bought.
 */
package com.android.billingclient.api;

/** Outcome of a billing call: a response code (0 = OK). */
public final class BillingResult {

    private final int responseCode;
    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
