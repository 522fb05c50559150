/*
 * Chooses how the app signs a user in at startup and runs that sign-in. On the first launch
 * onCreate waits for the remote config and then reports no login. Otherwise it replays the login
 * method stored in AppPreferences2: email credentials go to performTokenLogin, Google goes through
 * the view's sign-in flow and back into handleGoogleResult, and other methods post the saved token
 * through signIn. startAsGuest creates a server-side guest account when the user is not yet a
 * guest, and the shared guest flag decides which endpoint signIn calls.
 */
package pl.milerio.view.splashv2;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.Task;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.iid.FirebaseInstanceId;

import app.util.AnalyticsTracker;
import app.util.AppPreferences2;
import app.util.RemoteConfig;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.api.UserApi;
import pl.milerio.connection.AuthInterceptor.AuthMethod;
import pl.milerio.connection.guest.GuestDataCleaner;
import pl.milerio.connection.model.TokenModel;
import pl.milerio.connection.model.UserGuestModel;
import pl.milerio.view.login.AbstractLoginPresenter;

public class SplashPresenter extends AbstractLoginPresenter {

	private final static String TAG = "c";
	/**
	 * Application-wide preferences fetched once in the constructor; they hold the intro flag, the
	 * last login method, the saved credentials and tokens, and the guest flag.
	 */
	private final AppPreferences2 session;
	private SplashView splashView;
	private RemoteConfig remoteConfig;

	public SplashPresenter(SplashView view, String action, Context context) {
		super(view, action, context);
		this.splashView = view;
		MilerioApplication.getInstance().getCache();
		session = MilerioApplication.getInstance().getPreferences();
	}

	/**
	 * Replays the last stored login method. With none stored it reports false at once, so the view
	 * can go on without a login. Any method other than email or Google takes the saved-token path
	 * and is tracked with the "fb" event source.
	 */
	private void loginWithSavedMethod() {
		AuthMethod lastLoginMethod = session.getUserLoginMethod();
		if (lastLoginMethod != null) {
			if (AuthMethod.AUTH_METHOD_EMAIL.equals(lastLoginMethod)) {
				performTokenLogin(session.getUserEmailOrName(), session.getUserPassword(), true, "Login:www", "bounce_rate_v2_login_login_www", false, false);
			} else if (AuthMethod.AUTH_METHOD_GOOGLE.equals(lastLoginMethod)) {
				// The Google result arrives later through handleGoogleResult, not here.
				splashView.startGoogleSignIn();
			} else {
				String loginToken = session.getUserSignInToken();
				signIn(loginToken, lastLoginMethod, true, "fb");
			}
		} else {
			splashView.onResult(false);
		}
	}


	/**
	 * Callback for the first-launch config fetch: marking the intro as shown sends the next
	 * onCreate to loginWithSavedMethod.
	 */
	private void skipAutoLogin() {
		session.setIntroShown();
		splashView.onResult(false);
	}

	/**
	 * An existing guest is signed in again with the saved method instead of creating a second
	 * guest account.
	 */
	public void startAsGuest() {
		if (session.isGuestUser()) {
			loginWithSavedMethod();
		} else {
			splashView.onResult(true);
			MilerioApplication.getInstance().getConnection().execute(new ApiCallback<UserGuestModel, UserApi>() {
				@Override
				public void onSuccess(UserGuestModel model) {
					// The guest flag is set before performTokenLogin, so a later social signIn
					// sees it and calls a connect endpoint instead of a plain login.
					session.setGuest(true);
					splashView.onResult(false);
					performTokenLogin(model.getUsername(), model.getPassword(), false, "Login:www", "bounce_rate_v2_login_login_www", true, false);
				}

				@Override
				public void onError(Exception e) {
					if (splashView != null) {
						splashView.onResult(false);
						splashView.showError(e);
					}
				}

				@Override
				public retrofit2.Call<UserGuestModel> createCall(UserApi api) {
					return api.createGuestUser();
				}

				@Override
				public void onFinish() {

				}
			}, UserApi.class);
		}
	}


	public void retryLogin() {
		loginWithSavedMethod();
	}

	@Override
	public void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		// While the intro flag is unset, no saved login is attempted; the flow continues in
		// skipAutoLogin once the config fetch calls back.
		if (!session.isIntroShown()) {
			splashView.onResult(true);
			remoteConfig = RemoteConfig.getInstance();
			remoteConfig.fetchConfig(this::skipAutoLogin);
		} else {
			loginWithSavedMethod();
		}
	}

	/**
	 * Receives the task started by splashView.startGoogleSignIn and, on success, exchanges the
	 * account's id token through signIn. SIGN_IN_REQUIRED clears the stored user data without
	 * showing an error, while any other status code is logged and shown.
	 */
	void handleGoogleResult(Task<GoogleSignInAccount> task) {
		try {
			GoogleSignInAccount account = task.getResult(com.google.android.gms.common.api.ApiException.class);
			Log.v(TAG, "Google Sing In Success");
			signIn(account.getIdToken(), AuthMethod.AUTH_METHOD_GOOGLE, false, "g+");
		} catch (com.google.android.gms.common.api.ApiException e) {
			int err = e.getStatusCode();
			if (err == com.google.android.gms.common.api.CommonStatusCodes.SIGN_IN_REQUIRED) {
				session.clearUserData();
			} else {
				Log.e(TAG, "Google Sign In request failed: " + e.getMessage());
				splashView.showError(e);
			}
		}
	}

	/**
	 * Sends a social login token to the server. Email throws IllegalArgumentException because
	 * email logins go through performTokenLogin. onResult(true) is passed before the request, and
	 * onError passes false.
	 */
	private void signIn(final String token, final AuthMethod method, final boolean isRetry, final String eventSource) {
		if (AuthMethod.AUTH_METHOD_EMAIL.equals(method)) {
			throw new IllegalArgumentException("This method shall not be used with " + AuthMethod.AUTH_METHOD_EMAIL.name());
		}
		final AppPreferences2 prefs = MilerioApplication.getInstance().getPreferences();
		if (splashView != null) {
			splashView.onResult(true);
		}

		MilerioApplication.getInstance().getConnection().execute(new ApiCallback<TokenModel, UserApi>() {

			@Override
			public void onSuccess(TokenModel model) {
				// createCall has already read the guest flag to pick a connect endpoint. Only
				// after that call succeeds are the guest's local data cleared and the flag reset,
				// so later logins count as regular ones.
				if (MilerioApplication.getInstance().getPreferences().isGuestUser()) {
					GuestDataCleaner.clear(MilerioApplication.getInstance().getApplicationContext());
					MilerioApplication.getInstance().getPreferences().setGuest(false);
				}

				prefs.saveToken(model);
				// Saving the token together with its method lets loginWithSavedMethod replay this
				// login on the next start.
				prefs.saveSignInToken(token, method);
				String actionName;
				String labelName;
				if (model.isNewAccount()) {
					actionName = "bounce_rate_v2_" + "register_register_";
					labelName = "Register:";
				} else {
					actionName = "bounce_rate_v2_" + "login_login_";
					labelName = "Login:";
				}


				// Example: "g+" on an existing account gives actionName
				// "bounce_rate_v2_login_login_g_plus" and labelName "Login:g+". "fb" on a new
				// account gives "bounce_rate_v2_register_register_fb" and "Register:fb". Any other
				// source leaves the action name without a suffix.
				if (eventSource.equals("fb"))
					actionName += "fb";
				else if (eventSource.equals("g+")) {
					actionName += "g_plus";
				}

				labelName += eventSource;
				fetchPremium(model.isNewAccount(), labelName, actionName);

				if (model.isNewAccount()) {
					// Any method other than Facebook is reported as "google".
					AnalyticsTracker.trackRegistration(AuthMethod.AUTH_METHOD_FACEBOOK.equals(method) ? "facebook"
							: "google", true);
				}
			}

			@Override
			public void onError(Exception e) {
				splashView.onResult(false);
				splashView.showError(e);
			}

			@Override
			public retrofit2.Call<TokenModel> createCall(UserApi api) {
				// This picks one of four endpoints: a guest user connects the social account to
				// the guest one, and anyone else logs in. Each call also sends isRetry, the
				// serialized referrer and the Firebase instance token.
				if (AuthMethod.AUTH_METHOD_FACEBOOK.equals(method)) {
					if (MilerioApplication.getInstance().getPreferences().isGuestUser()) {
						return api.connectFacebookAccount(token, isRetry, serializeReferrer(), FirebaseInstanceId.getInstance().getToken());
					} else {
						return api.loginWithFacebook(token, isRetry, serializeReferrer(), FirebaseInstanceId.getInstance().getToken());
					}
				} else {
					if (MilerioApplication.getInstance().getPreferences().isGuestUser()) {
						return api.connectGoogleAccount(token, isRetry, serializeReferrer(), FirebaseInstanceId.getInstance().getToken());
					} else {
						return api.loginWithGoogle(token, isRetry, serializeReferrer(), FirebaseInstanceId.getInstance().getToken());
					}
				}
			}

			@Override
			public void onFinish() {
			}

		}, UserApi.class);
	}
}
