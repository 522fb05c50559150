/*
 * Holds the fields of a Google Play purchase that are passed on: fromPurchase fills every field
 * from a billing Purchase, and the getters read them back. The item id comes from the caller,
 * while the price id is cut from the sku.
 */
package pl.milerio.connection.model;

import com.android.billingclient.api.Purchase;

/**
 * A Google Play purchase kept until the server has registered it. The shop sku is
 * "item_<itemId>_<priceId>".
 */
public class PurchasedItem {
    private int itemId;
    private int priceId;
    private String orderId;
    private String token;
    private String when;
    private String data;
    private String hash;

    public void fromPurchase(Purchase purchase, int itemId) {
        this.itemId = itemId;
        String sku = purchase.getSku();
        // Takes the text after the last underscore, so "item_12_3" gives 3. With no underscore the
        // whole sku is parsed, and a non-numeric tail throws NumberFormatException.
        this.priceId = Integer.parseInt(sku.substring(sku.lastIndexOf('_') + 1));
        this.orderId = purchase.getOrderId();
        this.token = purchase.getPurchaseToken();
        // The billing library gives milliseconds since the epoch, which are kept here as a decimal
        // string.
        this.when = String.valueOf(purchase.getPurchaseTime());
        this.data = purchase.getOriginalJson();
        this.hash = purchase.getSignature();
    }

    /**
     * The purchase token, which consuming the purchase needs.
     */
    public String toPayload() {
        return token;
    }

    public int getItemId() {
        return itemId;
    }

    public int getPriceId() {
        return priceId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getWhen() {
        return when;
    }

    public String getData() {
        return data;
    }

    public String getHash() {
        return hash;
    }
}
