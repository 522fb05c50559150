/*
 * Server answer made of two lists: item-to-price links (PriceItemModel) and the PriceModel records
 * themselves.
 */
package pl.milerio.connection.model;

import java.util.List;

public class PricesContainerModel {
    private List<PriceItemModel> items;
    private List<PriceModel> prices;

    public List<PriceItemModel> getItems() {
        return items;
    }

    public List<PriceModel> getPrices() {
        return prices;
    }
}
