package pl.milerio.base.mvp;

import app.util.AnalyticsTracker;

/**
 * Presenter class (as in MVP pattern), which keeps a reference to its view until it is destroyed.
 */
public class ViewPresenter<V> extends BasePresenter {

    private V view;

    public ViewPresenter(V view) {
        this.view = view;
    }

    protected void logError(String message) {
        AnalyticsTracker.trackScreen(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is cleared after destroy, and getView returns null from then on, so callers
        // must check it.
        this.view = null;
    }

    public V getView() {
        return view;
    }
}
