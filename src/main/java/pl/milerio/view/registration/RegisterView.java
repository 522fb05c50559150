/*
 * Callbacks the registration presenter uses to report errors and username suggestions.
 */
package pl.milerio.view.registration;

import pl.milerio.base.mvp.EventCallback;

public interface RegisterView extends EventCallback {
    void showError(Exception exception);
    void setUsername(String username);
}
