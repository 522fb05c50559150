/*
 * Holds a list of BadgeModel; getItems returns it as stored, possibly null.
 */
package pl.milerio.connection.model;

import java.util.List;

public class BadgeContainerModel {
    private List<BadgeModel> items;

    public List<BadgeModel> getItems() {
        return items;
    }
}
