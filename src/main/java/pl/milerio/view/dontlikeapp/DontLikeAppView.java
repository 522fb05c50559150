/*
 * Callbacks the presenter uses to show sending, failure and success.
 */
package pl.milerio.view.dontlikeapp;

public interface DontLikeAppView {

    void showLoading();

    void showError();

    void showSuccess();
}
