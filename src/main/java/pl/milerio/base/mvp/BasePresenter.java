package pl.milerio.base.mvp;

import android.os.Bundle;

import app.util.AnalyticsTracker;

/**
 * Presenter (as in MVP pattern) whose lifecycle follows its fragment's: PresenterFragment and
 * PresenterDialogFragment forward onCreate, onStart, onResume, onPause, onStop,
 * onSaveInstanceState, onViewCreated, onDestroyView and onDestroy. The restore, save, view-detach
 * and destroy hooks below are called from those, so subclasses may override either.
 */
public abstract class BasePresenter {

    public void onCreate(Bundle savedInstanceState) {
        onRestoreInstanceState(savedInstanceState);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onViewCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onSaveInstanceState(Bundle outState) {
        saveState(outState);
    }

    public void saveState(Bundle outState) {
    }

    public void onDestroyView() {
        onViewDestroyed();
        detachView();
    }

    public void onViewDestroyed() {
    }

    public void detachView() {
    }

    public void onDestroy() {
        onDetach();
        onDestroyed();
    }

    public void onDetach() {
    }

    public void onDestroyed() {
    }

    /**
     * Cancels this presenter's pending requests; subclasses that start requests override it.
     */
    public void cancelRequests() {
    }

    protected void setScreenName(String screenName) {
        AnalyticsTracker.trackScreen(screenName);
    }
}
