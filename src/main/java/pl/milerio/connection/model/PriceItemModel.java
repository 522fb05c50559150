package pl.milerio.connection.model;

/**
 * Links an item (jnId) with one of its prices.
 */
public class PriceItemModel {
    private int jnId;
    private int priceId;

    public int getJnId() {
        return jnId;
    }

    public int getPriceId() {
        return priceId;
    }
}
