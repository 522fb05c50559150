/*
 * Login screen view for LoginPresenter: it collects email or username and password, forwards login
 * and password-reset clicks, and shows progress, toasts and error dialogs. The presenter's final
 * onEvent chooses the next screen from the language map and the device language, then finishes
 * this activity. Registration opens RegisterActivity with the referrer from the fragment
 * arguments. The view fields are assigned and cleared by LoginFragment_ViewBinding.
 */
package pl.milerio.view.login;

import android.content.Context;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.Map;

import app.util.AnalyticsTracker;
import app.util.AppEnvironment;
import app.util.DataManager;
import app.util.ToastHelper;

import pl.milerio.base.DrawableResources;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.base.mvp.PresenterFragment;
import pl.milerio.connection.error.ApiErrorException;
import pl.milerio.dialogs.MessageDialogFragment;
import pl.milerio.view.language.grid.LanguagesGridActivity;
import pl.milerio.view.language.grid.NativeLanguageActivity;
import pl.milerio.view.main.MainActivity;
import pl.milerio.view.registration.RegisterActivity;

public class LoginFragment extends PresenterFragment<LoginPresenter> implements LoginView {

    /**
     * These fields are set by LoginFragment_ViewBinding and are null again after unbind, so use
     * them only while the view exists.
     */
    EditText etEmailUsername;
    EditText etPassword;
    ImageButton ibShowPassword;
    TextView tvRegisterLabel;
    TextView tvRegister;

    /**
     * Finishing the activity keeps the login screen out of the back stack once the main screen
     * opens.
     */
    private void openMainActivity() {
        startActivity(new MainActivity.MainIntent(true, getContext()));
        getActivity().finish();
    }

    /**
     * The referrer is stored under the same key the activity uses, and onRegisterClick reads it
     * back.
     */
    public static Fragment newInstance(String referrer) {
        Fragment fragment = new LoginFragment();
        Bundle args = new Bundle(1);
        args.putString("PARAM_EXTRA_REFERRER", referrer);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showResetPasswordDialog() {
        MessageDialogFragment.newInstance(StringResources.reset_password,
                getString(StringResources.reset_password_desc)).show(getFragmentManager(), "PasswordTag");
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_login;
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        // Hides both the register link and its label when the environment hides registration.
        if (AppEnvironment.isRegistrationHidden()) {
            tvRegister.setVisibility(View.GONE);
            tvRegisterLabel.setVisibility(View.GONE);
        }

        // The password starts masked, and the icon matches that state; onShowPasswordClick relies
        // on this pairing.
        etPassword.setTransformationMethod(new PasswordTransformationMethod());
        ibShowPassword.setImageResource(DrawableResources.ic_visibility_off_24dp);

        // on IME done click - try login
        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // The action id is masked first so extra flag bits do not stop a Done press from
                // matching. Other editor actions return false and keep their default handling.
                if (EditorInfo.IME_ACTION_DONE == (EditorInfo.IME_MASK_ACTION & actionId)) {
                    onLoginClick();
                    return true;
                }
                return false;
            }
        });

        AnalyticsTracker.trackScreen("Sign in");
    }

    /**
     * Used only by the password-reset flow, so the progress text is the reset message; login
     * progress comes through onResult instead.
     */
    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            showProgress(StringResources.reseting_password);
        } else {
            hideProgress();
        }
    }

    /**
     * The keyboard is hidden before validation so that toasts and dialogs are not covered by it.
     */
    public void onLoginClick() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        getPresenter().login(etEmailUsername.getText().toString(), etPassword.getText().toString());
    }

    public void onRegisterClick() {
        String referrer = getArguments().getString("PARAM_EXTRA_REFERRER");
        startActivity(new RegisterActivity.RegisterActivityIntent(getContext(), referrer));
        getActivity().finish();
    }

    public void onResetPasswordClick() {
        getPresenter().resetPassword(etEmailUsername.getText().toString());
    }

    /**
     * isShowing is true while the password is masked. For example, a masked field gets a null
     * transformation and the visible icon, and a second tap restores masking. The cursor position
     * is saved before the change and restored after it.
     */
    public void onShowPasswordClick() {
        int position = etPassword.getSelectionStart();
        boolean isShowing = (etPassword.getTransformationMethod() instanceof PasswordTransformationMethod);
        etPassword.setTransformationMethod(isShowing ? null : new PasswordTransformationMethod());
        ibShowPassword.setImageResource(isShowing ? DrawableResources.ic_visibility_24dp
                : DrawableResources.ic_visibility_off_24dp);
        etPassword.setSelection(position);
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this, getContext());
    }

    @Override
    public void fillCredentials(String emailOrName, String password) {
        etEmailUsername.setText(emailOrName);
        etPassword.setText(password);
    }

    /**
     * The flag is true when a login request starts and false on any failure; success is closed by
     * onEvent.
     */
    @Override
    public void onResult(boolean loading) {
        if (loading) {
            showProgress(StringResources.login_in);
        } else {
            hideProgress();
        }
    }

    /**
     * In the langs map, the first two arguments carry whatever the presenter chain passed through,
     * and here they go only to the first-login tracking.
     */
    @Override
    public void onEvent(boolean firstLogin, String email, String password, Map<String, String> langs) {
        AnalyticsTracker.trackFirstLogin(getContext(), email, password, firstLogin);

        hideProgress();

        // An empty map picks a setup screen. A device language other than "pl" leads to
        // native-language selection. Polish with language selection disabled or registration
        // hidden leads straight to the main screen. Otherwise the language grid opens, after
        // defaulting the cached language to "pl" when none is set. A non-empty map always opens
        // the main screen.
        if (langs.isEmpty()) {
            if (!DataManager.getDeviceLanguage().equals("pl")) {
                startActivity(new NativeLanguageActivity.NativeLanguageIntent(true, getActivity()));
                getActivity().finish();
            } else if (AppEnvironment.isLanguageSelectionDisabled() || AppEnvironment.isRegistrationHidden()) {
                openMainActivity();
            } else {
                if (!MilerioApplication.getInstance().getCache().hasLanguage() &&
                        DataManager.getDeviceLanguage().equals("pl")) {
                    MilerioApplication.getInstance().getCache().setLanguage("pl");
                }
                startActivity(new LanguagesGridActivity.LanguagesGridIntent(getContext(), true, false));
                getActivity().finish();
            }
        } else {
            openMainActivity();
        }
    }

    @Override
    public void onError(Exception e) {
        // Validation failures show a short toast with their string resource. Server API errors
        // show the server's error text in a dialog. Any other exception shows the generic
        // login-failed dialog. The dialogs commit allowing state loss, so an error that arrives
        // after the state was saved does not throw.
        if (e instanceof LoginPresenter.ValidationException) {
            ToastHelper.show(getActivity(), ((LoginPresenter.ValidationException) e).getMessageResId(),
                    Toast.LENGTH_SHORT);

        } else if (e instanceof ApiErrorException) {
            ApiErrorException apiError = (ApiErrorException) e;
            MessageDialogFragment dialog = MessageDialogFragment.newInstance(StringResources.reset_failed,
                    apiError.getErrorModel().getErrorText());
            getFragmentManager().beginTransaction().add(dialog, "ResetErrorTag").commitAllowingStateLoss();

        } else {
            MessageDialogFragment dialog = MessageDialogFragment.newInstance(StringResources.login_failed,
                    getString(StringResources.login_failed_desc));
            getFragmentManager().beginTransaction().add(dialog, "AuthErrorTag").commitAllowingStateLoss();
        }
    }

    @Override
    protected boolean shouldHaveOptionsMenu() {
        return false;
    }
}
