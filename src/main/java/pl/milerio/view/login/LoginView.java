/*
 * Login-screen callbacks beyond EventCallback, covering reset feedback, the loading state and
 * credential prefill.
 */
package pl.milerio.view.login;

import pl.milerio.base.mvp.EventCallback;

public interface LoginView extends EventCallback {

    void showResetPasswordDialog();

    void setLoading(boolean isLoading);

    void fillCredentials(String emailOrName, String password);

}
