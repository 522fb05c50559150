package pl.milerio.component.widget;

/**
 * WidgetListView calls onNegativeClicked and then onDismissed. Positive clicks never dismiss.
 */
public interface WidgetListener {

    /**
     * Widget dismissed
     */
    void onDismissed();

    /**
     * Widget positive button clicked
     */
    void onPositiveClicked();

    /**
     * Widget negative button clicked
     */
    void onNegativeClicked();

}
