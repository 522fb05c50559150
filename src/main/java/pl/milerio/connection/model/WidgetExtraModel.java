/*
 * Extra data for the widget, filled from the "extra" JSON field of WidgetListContainerModel: a
 * folder id, drops with a dropsOk flag, and an aku list.
 */
package pl.milerio.connection.model;

import java.util.List;

public class WidgetExtraModel {
    private int folderId;
    private int drops;
    private boolean dropsOk;
    private List<Integer> aku;

    public int getFolderId() {
        return folderId;
    }

    public int getDrops() {
        return drops;
    }

    public boolean isDropsOk() {
        return dropsOk;
    }

    public List<Integer> getAku() {
        return aku;
    }
}
