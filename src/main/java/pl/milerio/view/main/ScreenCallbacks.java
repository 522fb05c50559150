package pl.milerio.view.main;

/**
 * Implemented by the main screen's tab fragments. Told when its tab is selected, or selected again.
 */
public interface ScreenCallbacks {
    default void onScreenSelected() {
    }
}
