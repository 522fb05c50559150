package pl.milerio.connection.model;

import java.util.List;

/**
 * A list answer of the server: the items and their count.
 */
public class ListContainerModel<T> {
    private List<T> items;
    private int count;

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public int getCount() {
        return count;
    }
}
