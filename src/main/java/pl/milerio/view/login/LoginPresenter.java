/*
 * Concrete login presenter: it prefills saved credentials for non-guest users, validates input,
 * and either starts the shared token-login chain or sends a password-reset request. Validation
 * failures come back to the view as ValidationException carrying a string resource id, and the
 * reset call is cancelled in onDestroy.
 */
package pl.milerio.view.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.util.AppPreferences2;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.StringResources;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.api.UserApi;

public class LoginPresenter extends AbstractLoginPresenter {

    private retrofit2.Call<Void> resetCall;
    private final LoginView loginView;

    LoginPresenter(LoginView view, Context context) {
        // A null referrer is passed, so serializeReferrer never adds an extra referrer for this
        // screen.
        super(view, null, context);

        loginView = view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPreferences2 prefs = MilerioApplication.getInstance().getPreferences();

        // Credentials are filled in only for a non-guest user with both values stored.
        if (!prefs.isGuestUser()
                && prefs.getUserEmailOrName() != null && prefs.getUserPassword() != null) {
            loginView.fillCredentials(prefs.getUserEmailOrName(), prefs.getUserPassword());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (resetCall != null) {
            resetCall.cancel();
        }
    }

    void resetPassword(String emailOrUserName) {
        String email = validateField(emailOrUserName, true);
        if (email == null) {
            return;
        }

        sendPasswordReset(email);
    }

    /**
     * Trims the input and returns it, or reports an error and returns null when nothing is left.
     * isReset picks the message, so a blank field shows the reset-specific message during reset
     * and the login message during login.
     */
    @Nullable
    private String validateField(String emailOrUserName, boolean isReset) {
        String value = emailOrUserName.trim();
        if (TextUtils.isEmpty(value)) {
            loginView.onError(new ValidationException(isReset ? StringResources.login_password_reset_failed
                    : StringResources.login_failed_login));
            return null;
        }
        return value;
    }

    private void sendPasswordReset(final String email) {
        loginView.setLoading(true);
        resetCall = MilerioApplication.getInstance().getConnection().enqueue(new ApiCallback<Void, UserApi>() {
            @Override
            public void onSuccess(Void result) {
                loginView.setLoading(false);
                loginView.showResetPasswordDialog();
            }

            @Override
            public void onError(Exception e) {
                loginView.setLoading(false);
                loginView.onError(e);
            }

            @Override
            public retrofit2.Call<Void> createCall(UserApi service) {
                return service.recoverPassword(email);
            }

            @Override
            public void onStart() {

            }
        }, UserApi.class);
    }

    void login(String emailOrUserName, String password) {
        String email = validateField(emailOrUserName, false);
        if (email == null) {
            return;
        }
        // The trimmed password is sent and later saved. A password made only of spaces is rejected
        // with the registration password message.
        String pass = password.trim();
        if (TextUtils.isEmpty(pass)) {
            loginView.onError(new ValidationException(StringResources.registration_failed_pass));
            return;
        }
        // The login is not marked as first or register, and the current guest flag decides whether
        // the guest account is merged.
        performTokenLogin(email, pass, false, "Login:www",
                "bounce_rate_v2_login_login_www", false,
                MilerioApplication.getInstance().getPreferences().isGuestUser());
    }

    /**
     * This is an inner class, so it is created only from presenter instances; LoginFragment reads
     * the resource id to show a toast.
     */
    class ValidationException extends Exception {

        private int messageResId;

        ValidationException(int messageResId) {
            this.messageResId = messageResId;
        }

        int getMessageResId() {
            return messageResId;
        }
    }

}
