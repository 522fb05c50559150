/*
 * Validates the registration form, sends the registration request and, on success, logs the new
 * user in through the inherited token login, reporting progress and errors to the view. It also
 * fetches a username suggestion for an entered e-mail. Guest users are registered through a
 * different API call, and after success their guest data is cleared and the guest flag dropped.
 * The latest pending request of each kind is kept so onDestroy can cancel it.
 */
package pl.milerio.view.registration;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import app.util.AnalyticsTracker;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.StringResources;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.api.UserApi;
import pl.milerio.connection.guest.GuestDataCleaner;
import pl.milerio.connection.model.IdModel;
import pl.milerio.connection.model.UsernameModel;
import pl.milerio.view.login.AbstractLoginPresenter;

public class RegisterPresenter extends AbstractLoginPresenter {

    private final RegisterView registerView;

    /**
     * Each field holds the most recent request of its kind; cancelTokenCall cancels them when the
     * presenter is destroyed.
     */
    private retrofit2.Call<IdModel> registerCall;
    private retrofit2.Call<UsernameModel> usernameCall;

    RegisterPresenter(RegisterView view, String referrer, Context context) {
        super(view, referrer, context);
        registerView = view;
    }

    private void cancelTokenCall(){
        if(registerCall != null){
            registerCall.cancel();
        }
        if(usernameCall != null){
            usernameCall.cancel();
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        cancelTokenCall();
    }

    void checkUsername(String username){
        // The trimmed copy is final so the anonymous callback can capture it.
        final String trimmedUsername = username.trim();
        usernameCall = MilerioApplication.getInstance().getConnection().enqueue(new ApiCallback<UsernameModel, UserApi>() {
            @Override
            public retrofit2.Call<UsernameModel> createCall(UserApi api) {
                return api.suggestUsername(trimmedUsername);
            }

            @Override
            public void onComplete() {}

            @Override
            public void onSuccess(UsernameModel result) {
                registerView.setUsername(result.getUsername());
            }

            // A failed suggestion leaves the username field unchanged and reports nothing to the
            // view.
            @Override
            public void onError(Exception e) {}
        }, UserApi.class);
    }

    void register(String email, String password, String username) {
        final String trimmedEmail = email.trim();
        final String trimmedPassword = password.trim();
        final String trimmedUsername = username.trim();

        // The checks run in order and stop at the first failure. For example, a blank e-mail
        // reports only the e-mail error even if the password is also empty. Only input that passes
        // all three checks reaches the network.
        if(TextUtils.isEmpty(trimmedEmail) || !Patterns.EMAIL_ADDRESS.matcher(trimmedEmail).matches()){
            registerView.showError(new ValidationException(StringResources.registration_failed_email));
        }else if(TextUtils.isEmpty(trimmedPassword)){
            registerView.showError(new ValidationException(StringResources.registration_failed_pass));
        }else if(TextUtils.isEmpty(trimmedUsername)){
            registerView.showError(new ValidationException(StringResources.registration_failed_username));
        }else {
            // "Register:www" is passed through to performTokenLogin as its screen value.
            sendRegistration(trimmedEmail, trimmedPassword, trimmedUsername, "Register:www");
        }
    }

    private void sendRegistration(final String email, final String password, final String username, final String screen){
        // Progress is shown before the request. Only the error path below turns it off; the
        // success path moves on to performTokenLogin without hiding it here.
        registerView.onResult(true);

        registerCall = MilerioApplication.getInstance().getConnection().enqueue(new ApiCallback<IdModel, UserApi>() {
            @Override
            public retrofit2.Call<IdModel> createCall(UserApi api) {
                // Guest status is read when the call is created to choose the endpoint, and read
                // again on success to decide on guest cleanup.
                if(MilerioApplication.getInstance().getPreferences().isGuestUser()){
                    return api.registerUser(username, email, password, true, true, "android", serializeReferrer());
                }else {
                    return api.registerUnauthenticatedUser(username, email, password, true, true, "android", serializeReferrer());
                }
            }

            @Override
            public void onComplete() {}

            @Override
            public void onSuccess(IdModel result) {
                if(MilerioApplication.getInstance().getPreferences().isGuestUser()){
                    GuestDataCleaner.clear(MilerioApplication.getInstance().getApplicationContext());
                    MilerioApplication.getInstance().getPreferences().setGuest(false);
                }
                AnalyticsTracker.trackRegistration("standard", true);
                // The returned user id is stored before logging in with the same username and
                // password that were registered.
                MilerioApplication.getInstance().getPreferences().setUserId(result.getId());
                performTokenLogin(username, password, false, screen, "bounce_rate_v2_register_register_www", true, false);
            }

            @Override
            public void onError(Exception e) {
                AnalyticsTracker.trackRegistration("standard", false);
                registerView.onResult(false);
                registerView.showError(e);
            }
        }, UserApi.class);
    }

    /**
     * Carries a string resource id instead of a message text; RegisterFragment.showError shows it
     * as a toast.
     */
    class ValidationException extends Exception{
        private int errorRes;

        ValidationException(int error){
            errorRes = error;
        }

        int getErrorRes(){
            return errorRes;
        }
    }
}
