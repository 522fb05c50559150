package pl.milerio.connection.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Flashcards for the widget plus the widget's extra data.
 */
public class WidgetListContainerModel<T> {
    private List<T> items;
    @SerializedName("extra")
    private WidgetExtraModel widgetExtraModel;

    public List<T> getItems() {
        return items;
    }

    public WidgetExtraModel getWidgetExtraModel() {
        return widgetExtraModel;
    }
}
