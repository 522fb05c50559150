/*
 * Drives the splash screen sign-in. On first launch it fetches remote config to choose an intro, a
 * quiz or a direct login, and on later launches it replays the stored login method. Logins run as
 * Retrofit calls through the app connection, and their callbacks save tokens, update the guest
 * flag and report loading and errors to the SplashView. Facebook results reach this class only
 * when the host forwards activity results through forwardActivityResult, and Google results arrive
 * through onGoogleSignInResult.
 */
package pl.milerio.view.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Arrays;
import java.util.List;

import app.util.AnalyticsTracker;
import app.util.AppEnvironment;
import app.util.AppPreferences;
import app.util.CredentialsLoader;
import app.util.RemoteConfig;
import app.util.AppPreferences2;

import pl.milerio.base.BaseFragment;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.api.UserApi;
import pl.milerio.connection.AuthInterceptor.AuthMethod;
import pl.milerio.connection.guest.GuestDataCleaner;
import pl.milerio.connection.model.TokenModel;
import pl.milerio.connection.model.UserGuestModel;
import pl.milerio.view.login.AbstractLoginPresenter;

public class SplashPresenter extends AbstractLoginPresenter {
    private static final String TAG = "c";

    private static final List<String> permissions = Arrays.asList("public_profile", "email");

    private SplashView view;
    /**
     * Used as the silent flag on the normal routing paths. When it is false, a stored method is
     * not replayed and the view only leaves loading.
     */
    private final boolean autoLogin;

    private final AppPreferences2 settings;

    /**
     * Facebook results reach the callback registered in loginWithFacebook only through this
     * manager, which forwardActivityResult feeds.
     */
    private CallbackManager callbackManager;

    /**
     * Calls
     */
    private retrofit2.Call<TokenModel> tokenLoginCall;
    private retrofit2.Call<UserGuestModel> guestLoginCall;

    /**
     * Assigned in onCreate right before the fetch whose completion callback, routeByIntroVariant,
     * reads it.
     */
    private RemoteConfig rotationConfig;

    SplashPresenter(@NonNull SplashView view, @NonNull String referrer, boolean autoLogin,
                    Context context) {
        super(view, referrer, context);
        this.view = view;
        this.autoLogin = autoLogin;

        MilerioApplication.getInstance().getCache();
        settings = MilerioApplication.getInstance().getPreferences();
        callbackManager = CallbackManager.Factory.create();
    }

    /**
     * Runs when the config fetch completes and records a labelled test variant. Values 0 and 1
     * open the intro, 3 and 4 open a fixed quiz, and 2 or any other value goes straight to
     * routeAfterConfig. Where quiz intros are unsupported, 3 and 4 fall back to 2, so a fetched 4
     * records "C no intro" and logs in. Without an attached view nothing runs and the intro flag
     * stays unset, so the next onCreate fetches again.
     */
    private void routeByIntroVariant() {
        if (view != null) {
            view.hideLoading();

            CredentialsLoader.loadCredentials(MilerioApplication.getInstance().getApplicationContext());
            long variant = rotationConfig.getSplashType();

            if (AppEnvironment.isQuizIntroUnsupported() && (variant == 3 || variant == 4)) {
                variant = 2;
            }

            if (variant == 0) {
                AppPreferences.setTutorialTestVariant("A intro without rotation");
                view.openIntro(variant);
            } else if (variant == 1) {
                AppPreferences.setTutorialTestVariant("B intro with rotation");
                view.openIntro(variant);
            } else if (variant == 2) {
                AppPreferences.setTutorialTestVariant("C no intro");
                routeAfterConfig();
            } else if (variant == 3) {
                AppPreferences.setTutorialTestVariant("D quiz id 583365");
                view.openQuiz(583365);
            } else if (variant == 4) {
                AppPreferences.setTutorialTestVariant("E quiz id 582723");
                view.openQuiz(582723);

            } else {
                AppPreferences.setTutorialTestVariant("C no intro");
                routeAfterConfig();
            }
            settings.setIntroShown();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        view = null;

        if (tokenLoginCall != null) {
            tokenLoginCall.cancel();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (guestLoginCall != null) guestLoginCall.cancel();
    }

    /**
     * Creates a guest only when remote config enables auto-registration and no login method is
     * stored. Otherwise the stored method is replayed with autoLogin as the silent flag.
     */
    void routeAfterConfig() {
        if (RemoteConfig.getInstance().getAutoRegistrationEnabled() && MilerioApplication.getInstance().getPreferences().getUserLoginMethod() == null) {
            loginAsGuest();
        } else {
            loginWithSavedMethod(autoLogin);
        }
    }

    void openFacebookLogin() {
        view.openFacebookLogin(getReferrer());
    }

    void openEmailLogin() {
        view.openEmailLogin(getReferrer());
    }

    /**
     * An existing guest logs in again through the stored method instead of creating another guest.
     * Otherwise the server creates a guest user, the guest flag is set, and the returned username
     * and password go to performTokenLogin. The flag also makes later Facebook or Google logins
     * use the connect endpoints in loginWithToken.
     */
    public void loginAsGuest() {
        if (settings.isGuestUser()) {
            loginWithSavedMethod(true);
        } else {
            view.onResult(true);
            guestLoginCall = MilerioApplication.getInstance().getConnection().execute(new ApiCallback<UserGuestModel, UserApi>() {
                @Override
                public void onSuccess(@NonNull UserGuestModel response) {
                    settings.setGuest(true);
                    view.onResult(false);
                    performTokenLogin(response.getUsername(), response.getPassword(), false, "Login:www", "bounce_rate_v2_login_login_www", true, false);
                }

                @Override
                public void onFailure(@NonNull Exception exception) {
                    if (view != null) {
                        view.onResult(false);
                        view.showError(exception);
                    }
                }

                @Override
                public retrofit2.Call<UserGuestModel> createCall(UserApi api) {
                    return api.createGuestUser();
                }

                @Override
                public void onFinished() {
                }
            }, UserApi.class);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        if (!settings.isIntroShown()) {
            view.onResult(true);
            rotationConfig = RemoteConfig.getInstance();
            rotationConfig.fetchConfig(this::routeByIntroVariant);
        } else {
            view.hideLoading();
            loginWithSavedMethod(autoLogin);
        }
    }

    /**
     * Replays the stored method only when one exists and silent is true. Email logs in with the
     * stored name and password, Google starts the view's sign-in, and any other method goes to
     * loginWithToken with the stored sign-in token and the label "fb". Otherwise the view only
     * gets onResult(false).
     */
    public void loginWithSavedMethod(boolean silent) {
        final AuthMethod loginMethod = settings.getUserLoginMethod();
        if (loginMethod != null && silent) {
            if (AuthMethod.AUTH_METHOD_EMAIL.equals(loginMethod)) {
                performTokenLogin(settings.getUserEmailOrName(), settings.getUserPassword(), true, "Login:www", "bounce_rate_v2_login_login_www", false, false);
            } else if (AuthMethod.AUTH_METHOD_GOOGLE.equals(loginMethod)) {
                view.startGoogleSignIn();
            } else {
                loginWithToken(settings.getUserSignInToken(), loginMethod, true, "fb");
            }
        } else {
            view.onResult(false);
        }
    }

    /**
     * Exchanges a Facebook or Google token for an app token. The email method is rejected with
     * IllegalArgumentException, since email logins in this class use performTokenLogin.
     * loginMethod labels the analytics names ("fb" or "g+" in the calls here), and silent is
     * passed to the server request.
     */
    private void loginWithToken(final String token, final AuthMethod method, final boolean silent, final String loginMethod) {
        if (AuthMethod.AUTH_METHOD_EMAIL.equals(method)) {
            throw new IllegalArgumentException("This method shall not be used with " + AuthMethod.AUTH_METHOD_EMAIL.name());
        }

        final AppPreferences2 settings = MilerioApplication.getInstance().getPreferences();

        if (view != null) {
            view.onResult(true);
        }

        tokenLoginCall = MilerioApplication.getInstance().getConnection().execute(new ApiCallback<TokenModel, UserApi>() {
            @Override
            public void onSuccess(@NonNull TokenModel response) {

                // A guest who logs in with a social account gets the guest's cached data and the
                // guest flag cleared before the new token is saved.
                if (MilerioApplication.getInstance().getPreferences().isGuestUser()) {
                    GuestDataCleaner.clear(MilerioApplication.getInstance().getApplicationContext());
                    MilerioApplication.getInstance().getPreferences().setGuest(false);
                }

                settings.saveToken(response);
                settings.saveSignInToken(token, method);

                // Example: a new Google account gives event
                // "bounce_rate_v2_register_register_g_plus" and screen "Register:g+". A returning
                // Facebook user gives "bounce_rate_v2_login_login_fb" and "Login:fb". Any other
                // label leaves the event ending in an underscore.
                String eventName;
                String screenName;
                if (response.isNewAccount()) {
                    eventName = "bounce_rate_v2_" + "register_register_";
                    screenName = "Register:";
                } else {
                    eventName = "bounce_rate_v2_" + "login_login_";
                    screenName = "Login:";
                }

                if (loginMethod.equals("fb")) {
                    eventName += "fb";
                } else if (loginMethod.equals("g+")) {
                    eventName += "g_plus";
                }

                screenName += loginMethod;

                fetchPremium(response.isNewAccount(), screenName, eventName);

                if (response.isNewAccount()) {
                    AnalyticsTracker.trackRegistration(AuthMethod.AUTH_METHOD_FACEBOOK.equals(method) ? "facebook" : "google", true);
                }
            }

            @Override
            public void onFailure(@NonNull Exception exception) {
                view.onResult(false);
                view.showError(exception);
            }

            @Override
            public retrofit2.Call<TokenModel> createCall(UserApi api) {
                // The guest flag is read when the call is built, before onSuccess clears it. A
                // guest's token therefore goes to a connect endpoint and anyone else's to a login
                // endpoint. Any method other than Facebook takes the Google pair.
                if (AuthMethod.AUTH_METHOD_FACEBOOK.equals(method)) {
                    if (MilerioApplication.getInstance().getPreferences().isGuestUser()) {
                        return api.connectFacebookAccount(token, silent, serializeReferrer(), FirebaseInstanceId.getInstance().getToken());
                    } else {
                        return api.loginWithFacebook(token, silent, serializeReferrer(), FirebaseInstanceId.getInstance().getToken());
                    }
                } else {
                    if (MilerioApplication.getInstance().getPreferences().isGuestUser()) {
                        return api.connectGoogleAccount(token, silent, serializeReferrer(), FirebaseInstanceId.getInstance().getToken());
                    } else {
                        return api.loginWithGoogle(token, silent, serializeReferrer(), FirebaseInstanceId.getInstance().getToken());
                    }
                }
            }

            @Override
            public void onFinished() {
            }
        }, UserApi.class);
    }

    /**
     * Must be called from the host's onActivityResult for the Facebook login callback to be
     * invoked.
     */
    void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * getResult throws ApiException on failure. SIGN_IN_REQUIRED means there is no Google session
     * to reuse, so stored user data is cleared without showing an error. Other codes are logged
     * and shown. On success the ID token goes to loginWithToken as a non-silent Google login.
     */
    void onGoogleSignInResult(@NonNull Task<GoogleSignInAccount> task) {
        try {
            final GoogleSignInAccount acc = task.getResult(ApiException.class);
            Log.v(TAG, "Google Sing In Success");
            loginWithToken(acc.getIdToken(), AuthMethod.AUTH_METHOD_GOOGLE, false, "g+");
        } catch (ApiException e) {
            if (e.getStatusCode() == CommonStatusCodes.SIGN_IN_REQUIRED) {
                settings.clearUserData();
            } else {
                Log.e(TAG, "Google Sign In request failed: " + e.getMessage());
                view.showError(e);
            }
        }
    }

    /**
     * Registers the result callback before starting the login, so the result forwarded through
     * forwardActivityResult has a receiver. Cancel and error end loading, and success hands the
     * access token to loginWithToken, which keeps loading on.
     */
    void loginWithFacebook(BaseFragment fragment) {
        view.onResult(true);

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onCancel() {
                Log.w(TAG, "Facebook login canceled");
                view.onResult(false);
            }

            @Override
            public void onSuccess(LoginResult result) {
                Log.v(TAG, "Logged via FB, token validity: " + !result.getAccessToken().isExpired());
                loginWithToken(result.getAccessToken().getToken(), AuthMethod.AUTH_METHOD_FACEBOOK, false, "fb");
            }

            @Override
            public void onError(FacebookException error) {
                Log.e(TAG, "Facebook login failed error: " + error.getMessage(), error);
                view.onResult(false);
                view.showError(error);
            }
        });

        LoginManager.getInstance().logInWithReadPermissions(fragment, permissions);
    }
}
