/*
 * Registration form that collects e-mail, password and username, hands them to its presenter, and
 * reacts to the presenter's callbacks. When the e-mail field loses focus with text in it, the
 * presenter is asked for a username suggestion, which fills the username field unless the user is
 * editing it. Validation failures show a toast, other failures show a dialog, and a progress
 * indicator covers the request. After registration, a successful login routes to one of several
 * start screens; a failed login shows a dialog whose confirmation opens the login screen.
 */
package pl.milerio.view.registration;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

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
import pl.milerio.dialogs.MessageDialogFragment.MessageDialogListener;
import pl.milerio.view.language.grid.LanguagesGridActivity.LanguagesGridIntent;
import pl.milerio.view.language.grid.NativeLanguageActivity.NativeLanguageIntent;
import pl.milerio.view.login.LoginActivity.LoginIntentBuilder;
import pl.milerio.view.main.MainActivity.MainIntent;
import pl.milerio.view.onboarding.OnboardingActivity.IntentBuilder;

public class RegisterFragment extends PresenterFragment<RegisterPresenter> implements RegisterView, MessageDialogListener {
    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_register;
    }

    /**
     * These widget fields are assigned by RegisterFragment_ViewBinding and set back to null by its
     * unbind.
     */
    EditText etEmail;

    EditText etPassword;

    EditText etUsername;

    TextView tvTos;

    ImageButton ibShowPassword;

    @Override
    protected boolean shouldHaveOptionsMenu(){
        return false;
    }

    // Asks for a username suggestion once the e-mail field loses focus
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText et = (EditText) v;
            // The listener fires only on focus loss and skips an empty field, so blank input sends
            // no suggestion request; trimming happens in the presenter.
            if((!hasFocus) && et.getText().toString().length() > 0){
                getPresenter().checkUsername(et.getText().toString());
            }
        }
    };

    /**
     * The referrer is stored in the arguments so it survives fragment recreation; createPresenter
     * reads it back under the same key.
     */
    public static Fragment newInstance(String referrer){
        Fragment fragment = new RegisterFragment();
        Bundle bundle = new Bundle(1);
        bundle.putString("PARAM_EXTRA_REFERRER", referrer);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // The password starts out shown as plain text, with the matching visibility icon;
        // onShowPasswordClick toggles the text and the icon together.
        etPassword.setTransformationMethod(null);
        ibShowPassword.setImageResource(DrawableResources.ic_visibility_24dp);
        String href = getString(StringResources.application_terms_link);
        String privacyPolicy = getString(StringResources.application_privacy_policy_link);
        String tos = getString(StringResources.register_tos, href, privacyPolicy);
        // The terms string is a format that takes the terms and privacy links and is parsed as
        // HTML; LinkMovementMethod makes the resulting links clickable.
        tvTos.setText(Html.fromHtml(tos));
        tvTos.setMovementMethod(LinkMovementMethod.getInstance());
        etEmail.setOnFocusChangeListener(focusListener);
        AnalyticsTracker.trackScreen("Register");
    }

    @Override
    public void showError(Exception e){
        // There are three cases. Validation failures carry a string resource id shown as a short
        // toast. API errors put the server's error text in a dialog. Any other exception shows a
        // generic failure dialog.
        if(e instanceof RegisterPresenter.ValidationException){
            RegisterPresenter.ValidationException validationException = (RegisterPresenter.ValidationException) e;
            ToastHelper.showToast(getActivity(), validationException.getErrorRes(), Toast.LENGTH_SHORT);
        }else if(e instanceof ApiErrorException){
            ApiErrorException ex = (ApiErrorException) e;
            MessageDialogFragment dialog = MessageDialogFragment.newInstance(StringResources.registration_failed, ex.getErrorModel().getErrorText());
            // commitAllowingStateLoss lets the dialog be added even when the error arrives after
            // the fragment's state was saved, where commit would throw.
            getFragmentManager().beginTransaction().add(dialog, "RegErrorDialogTag").commitAllowingStateLoss();
        }else {
            MessageDialogFragment dialog = MessageDialogFragment.newInstance(StringResources.registration_failed, getString(StringResources.operation_failed_desc));
            getFragmentManager().beginTransaction().add(dialog, "ConnErrorDialogTag").commitAllowingStateLoss();
        }
    }

    @Override
    public void setUsername(String username){
        // A late suggestion is skipped while the user is editing the username, so it never
        // overwrites their typing. The null check covers a callback that arrives after the views
        // are unbound.
        if(etUsername != null && !etUsername.hasFocus()){
            etUsername.setText(username);
        }
    }

    public void onCreateClick(){
        getPresenter().register(etEmail.getText().toString(), etPassword.getText().toString(), etUsername.getText().toString());
    }

    public void onLoginClick(){
        openLogin();
    }

    public void onShowPasswordClick(){
        // The caret position is saved and restored because changing the transformation method can
        // move the cursor.
        int position = etPassword.getSelectionStart();
        // visible is true while the password is masked. A masked field is unmasked and gets the
        // visibility icon; an unmasked field is masked and gets the visibility-off icon.
        boolean visible = etPassword.getTransformationMethod() instanceof PasswordTransformationMethod;
        etPassword.setTransformationMethod(visible ? null : new PasswordTransformationMethod());
        ibShowPassword.setImageResource(visible ? DrawableResources.ic_visibility_24dp : DrawableResources.ic_visibility_off_24dp);
        etPassword.setSelection(position);
    }

    /**
     * Any editor action on the username field submits the form, whatever the key event.
     */
    public boolean onUsernameEditorAction(KeyEvent keyEvent){
        onCreateClick();
        return true;
    }

    /**
     * Called when the login-failure dialog shown after a successful registration is confirmed; the
     * account exists by then, so the user is sent to the login screen.
     */
    @Override
    public void onConfirmed(int requestCode) {
        openLogin();
    }

    @Override
    protected RegisterPresenter createPresenter() {
        String referrer = getArguments().getString("PARAM_EXTRA_REFERRER");
        return new RegisterPresenter(this, referrer, getContext());
    }

    @Override
    public void onResult(boolean processing){
        if(processing){
            showProgress(StringResources.registration);
        }else {
            hideProgress();
        }
    }

    /**
     * The host activity is finished so that back navigation does not return to the registration
     * form.
     */
    private void openLogin(){
        startActivity(new LoginIntentBuilder(getContext()));
        getActivity().finish();
    }

    @Override
    public void onEvent(boolean newUser, String provider, String email, Map<String, String> providerData) {
        AnalyticsTracker.trackFirstLogin(getContext(), provider, email, newUser);
        DataManager dataManager = MilerioApplication.getInstance().getCache();
        boolean onboardingComplete = dataManager.isOnboardingComplete();
        onboardingComplete = dataManager.isOnboardingComplete();
        if(!providerData.isEmpty() && (!AppEnvironment.isOnboardingEnabled() || (onboardingComplete && onboardingComplete))){
            startActivity(new MainIntent(true, getContext()));
        }else if(AppEnvironment.isOnboardingEnabled() && !onboardingComplete){
            startActivity(new IntentBuilder(getActivity()));
        }else if(AppEnvironment.isLanguageSelectionEnabled() && DataManager.getLanguage().equals("pl")){
            if(!MilerioApplication.getInstance().getCache().hasNativeLanguage()){
                MilerioApplication.getInstance().getCache().setNativeLanguage("pl");
            }
            startActivity(new LanguagesGridIntent(getContext(), true, false));
        }else {
            startActivity(new NativeLanguageIntent(true, getActivity()));
        }
        getActivity().finish();
    }

    @Override
    public void onError(Exception exception) {
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(StringResources.login_failed, getString(StringResources.login_after_reg_failed_desc));
        // The target fragment with request code 101 routes the dialog's confirmation back to
        // onConfirmed here.
        dialog.setTargetFragment(this, 101);
        getFragmentManager().beginTransaction().add(dialog, "AuthErrorDialogTag").commitAllowingStateLoss();
    }
}
