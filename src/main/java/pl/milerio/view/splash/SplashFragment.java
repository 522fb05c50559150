/*
 * Splash and login screen of an MVP pair: createPresenter builds SplashPresenter from the fragment
 * arguments, and the presenter drives the screen through SplashView callbacks such as hideLoading,
 * onResult, onError and onEvent. Button clicks arrive through the view binding class and are
 * forwarded to the presenter, mostly with an analytics event. The Google sign-in client is created
 * in hideLoading and used later by startGoogleSignIn and onGoogleClick; restricted builds never
 * create it. Quiz and intro screens share one request code, so returning from either calls
 * routeAfterConfig. A successful login ends in onEvent, which opens a deep link target or a
 * first-run screen.
 */
package pl.milerio.view.splash;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.Map;

import app.util.AnalyticsTracker;
import app.util.AppEnvironment;
import app.util.AppLogout;
import app.util.AppUtils;
import app.util.DataManager;
import app.util.NavTab;
import app.util.RemoteConfig;

import pl.milerio.base.ActivityIntent;
import pl.milerio.base.AnimationResources;
import pl.milerio.base.BaseActivity;
import pl.milerio.base.DrawableResources;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.base.mvp.PresenterFragment;
import pl.milerio.connection.error.ApiErrorException;
import pl.milerio.dialogs.ConfirmDialogFragment;
import pl.milerio.dialogs.MessageDialogFragment;
import pl.milerio.view.course.professional.detail.ProfessionalCourseDetailActivity;
import pl.milerio.view.flashcards.intro.IntroActivity;
import pl.milerio.view.flashcards.quiz.QuizActivity;
import pl.milerio.view.language.grid.LanguagesGridActivity;
import pl.milerio.view.language.grid.NativeLanguageActivity;
import pl.milerio.view.login.LoginActivity;
import pl.milerio.view.main.MainActivity;
import pl.milerio.view.onboarding.OnboardingActivity;
import pl.milerio.view.premium.PremiumActivity;
import pl.milerio.view.promo.SubscriptionOfferActivity;
import pl.milerio.view.registration.RegisterActivity;

public class SplashFragment extends PresenterFragment<SplashPresenter> implements SplashView, MessageDialogFragment.MessageDialogListener, GoogleApiClient.OnConnectionFailedListener, ConfirmDialogFragment.ConfirmListener {

    //region Constants
    private final static String PARAM_EXTRA_REFERRER = "PARAM_EXTRA_REFERRER";
    /**
     * Argument keys written by newInstance and read back in hideLoading and createPresenter; they
     * live in the fragment Bundle, apart from the activity's intent extras.
     */
    private final static String PARAM_EXTRA_AUTO_LOGIN = "PARAM_EXTRA_AUTO_LOGIN";
    private final static String PARAM_EXTRA_MODE = "PARAM_EXTRA_MODE";

    /**
     * Request code for both the quiz and the intro screen; onActivityResult answers it with
     * routeAfterConfig.
     */
    private final static int FACEBOOK_LOGIN_RESULT = 24234;
    private final static int GOOGLE_REQUEST_CODE = 102;
    /**
     * Set as the target request code of the auth error dialog in onError.
     */
    private final static int GOOGLE_ERROR_DIALOG_REQUEST_CODE = 101;
    /**
     * Dialog code that onYes turns into routeAfterConfig and onNo into finishing the activity.
     */
    private final static int CONFIRM_DIALOG_OPEN_REGISTER = 103;
    /**
     * Tags that tell the dialog added by onError apart from the one added by showError.
     */
    private final static String AUTH_ERROR_DIALOG_TAG = "AuthErrorDialogTag";
    private final static String SIGN_IN_ERROR_DIALOG_TAG = "SignInErrorDialogTag";
    /**
     * Button names and event labels sent with AnalyticsTracker.trackEvent by the four login and
     * register click handlers.
     */
    private final static String BUTTON_FACEBOOK = "Facebook";
    private final static String BUTTON_GOOGLE = "Google";
    private final static String BUTTON_LOGIN = "Login";
    private final static String BUTTON_REGISTER = "Register";
    private final static String EVENT_LABEL_CLICK_FACEBOOK = "login_click_facebook";
    private final static String EVENT_LABEL_CLICK_GOOGLE = "login_click_google";
    private final static String EVENT_LABEL_CLICK_LOGIN = "login_click_login";
    private final static String EVENT_LABEL_CLICK_REGISTER = "login_click_register";
    //endregion

    //region Bound views
    ImageView ivMotto;
    ImageView ivLogo;
    ProgressBar pbLoadingProgress;
    AppCompatButton btnLogin;
    AppCompatButton btnRegister;
    Group groupButtons;
    AppCompatButton btnUseFacebook;
    AppCompatButton btnUseGoogle;
    AppCompatButton btnRegisterGuest;
    Toolbar toolbar;
    TextView tvSplashPrimaryTitle;
    Group logoFiszkoVocappGroup;
    Group logoVocappDedicatedGroup;
    Group groupTryAgain;
    //endregion Bound views

    //region Fields
    private GoogleSignInClient googleSignInClient;
    //endregion Fields

    //region Methods

    /**
     * Creates new instance of this fragment.
     *
     * @param referrer Referrer passed to the presenter.
     * @param autoLogin Auto login flag passed to the presenter.
     * @param mode 1 shows the toolbar with login buttons only, 2 with register buttons only.
     * @return New instance of the fragment with required parameters.
     */
    public static Fragment newInstance(String referrer, boolean autoLogin, int mode) {
        Fragment splashFragment = new SplashFragment();
        // The 1 is only an initial capacity; the Bundle grows to hold all three entries.
        Bundle args = new Bundle(1);
        // The referrer may be null, which is what SplashActivity passes; createPresenter reads it
        // back unchanged.
        args.putString(PARAM_EXTRA_REFERRER, referrer);
        args.putBoolean(PARAM_EXTRA_AUTO_LOGIN, autoLogin);
        args.putInt(PARAM_EXTRA_MODE, mode);
        splashFragment.setArguments(args);
        return splashFragment;
    }

    /**
     * Shows the logo group matching the current build.
     */
    @Override
    public void initViews(View rootView, Bundle state) {

        if (AppEnvironment.isVocappBuild()) {
            logoVocappDedicatedGroup.setVisibility(View.VISIBLE);
            logoFiszkoVocappGroup.setVisibility(View.GONE);
            // Only the Vocapp branch replaces the primary title text; the other build keeps the
            // text from the layout.
            tvSplashPrimaryTitle.setText(AppUtils.getSplashTitleRes());
        } else {
            logoVocappDedicatedGroup.setVisibility(View.GONE);
            logoFiszkoVocappGroup.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Sets which login buttons are shown for the current mode and build
     * and prepares the Google sign-in client.
     */
    @Override
    public void hideLoading() {
        // mode 1: login only
        if (getArguments().getInt(SplashFragment.PARAM_EXTRA_MODE) == 1) {
            ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
            ((BaseActivity) getActivity()).setHomeUpEnabled(true);
            toolbar.setVisibility(View.VISIBLE);

            btnRegisterGuest.setVisibility(View.INVISIBLE);
            btnRegister.setVisibility(View.GONE);
            // Removing btnRegister from the group matters because a Group pushes its own
            // visibility to every referenced view, so onResult would show the button again when it
            // makes the group visible.
            groupButtons.setReferencedIds(new int[]{IdRes.btnUseFacebook, IdRes.btnUseGoogle, IdRes.btnLogin});
        // mode 2: register only
        } else if (getArguments().getInt(SplashFragment.PARAM_EXTRA_MODE) == 2) {
            ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
            ((BaseActivity) getActivity()).setHomeUpEnabled(true);
            toolbar.setVisibility(View.VISIBLE);

            btnRegisterGuest.setVisibility(View.INVISIBLE);
            btnLogin.setVisibility(View.GONE);
            groupButtons.setReferencedIds(new int[]{IdRes.btnUseFacebook, IdRes.btnUseGoogle, IdRes.btnRegister});
        } else if (!RemoteConfig.getInstance().getGuestEnabled()) {
            btnRegisterGuest.setVisibility(View.INVISIBLE);
            groupButtons.setReferencedIds(new int[]{IdRes.btnUseFacebook, IdRes.btnUseGoogle, IdRes.btnRegister, IdRes.btnLogin});
        }

        // Checked after the mode branches, so it overrides them. For example, in mode 2 the login
        // button was just set GONE, but as the only id left in the group it follows the group's
        // visibility from then on.
        if (AppEnvironment.isRestrictedBuild()) {
            ivMotto.setVisibility(View.GONE);
            ivLogo.setVisibility(View.GONE);

            btnRegisterGuest.setVisibility(View.INVISIBLE);
            btnUseFacebook.setVisibility(View.INVISIBLE);
            btnUseGoogle.setVisibility(View.INVISIBLE);
            btnRegister.setVisibility(View.INVISIBLE);
            groupButtons.setReferencedIds(new int[]{IdRes.btnLogin});
        }

        // The web client id is read in every build, though only the non-restricted branch uses it.
        String webClientId = getString(StringResources.google_web_client_id);

        // No Google sign-in client in restricted builds.
        if (!AppEnvironment.isRestrictedBuild()) {
            GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
            builder.requestEmail();
            // Asking for the email and an ID token bound to the web client id sets what the
            // account in each later sign-in task carries.
            builder.requestIdToken(webClientId);
            GoogleSignInOptions gso = builder.build();
            googleSignInClient = GoogleSignIn.getClient(getContext(), gso);
        }

        Drawable facebookDrawable = AppCompatResources.getDrawable(getContext(), DrawableResources.ic_facebook_blue);
        Drawable googleDrawable = AppCompatResources.getDrawable(getContext(), DrawableResources.ic_google_colored);
        // left icons of the social login buttons
        btnUseFacebook.setCompoundDrawablesWithIntrinsicBounds(facebookDrawable, null, null, null);
        btnUseGoogle.setCompoundDrawablesWithIntrinsicBounds(googleDrawable, null, null, null);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_splash;
    }


    /**
     * Always starts the main screen first, selecting the tab named by the screen extra when NavTab
     * knows it, and then, for some screen values, starts a second activity on top. For example,
     * screen Course with course_id 12 opens main and then the course detail for 12; a course_id of
     * abc, 0 or -3 opens only main. The splash activity is not finished here.
     */
    public void openDeepLinkScreen() {
        MainActivity.MainIntent mainActivity = new MainActivity.MainIntent(true, getActivity());
        String screen = getActivity().getIntent().getStringExtra("screen");
        if (screen != null) {
            // An unknown title gives null, so no tab extra is added.
            NavTab tab = NavTab.fromTitle(screen);
            if (tab != null) {
                mainActivity.putExtra("NAVIGATION_SELECTED_ID", tab.getMenuId());
            }
        }
        startScreen(mainActivity);
        if (screen != null) {
            // Screen values not listed below open only the main screen.
            switch (screen) {
                case "Course":
                    String courseStr = getActivity().getIntent().getStringExtra("course_id");
                    if (courseStr != null) {
                        int courseId;
                        try {
                            courseId = Integer.parseInt(courseStr);
                        } catch (NumberFormatException e) {
                            courseId = 0;
                        }
                        if (courseId > 0) {
                            Intent courseIntent = new ProfessionalCourseDetailActivity.CourseIntent(getContext(), courseId);
                            startActivity(courseIntent);
                        }
                    }

                    break;
                case "PremiumAccount":
                    Intent premiumIntent = new PremiumActivity.IntentBuilder(getContext());
                    startActivity(premiumIntent);
                    break;
                case "Subscription_7_days":
                    Intent promotionIntent = new SubscriptionOfferActivity.IntentBuilder(getContext());
                    startActivity(promotionIntent);
                    break;
                case "Web":
                    // The url extra is parsed as given and handed to whatever app handles
                    // ACTION_VIEW for it.
                    String urlWeb = getActivity().getIntent().getStringExtra("url");
                    if (urlWeb != null) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                        browserIntent.setData(Uri.parse(urlWeb));
                        startActivity(browserIntent);
                    }

                    break;
            }
        }
    }

    /**
     * @param exception see {@link Exception}
     * @see SplashView#showError(Exception)
     */
    @Override
    public void showError(Exception exception) {
        // The exception's own message is the fallback when none of the types below match, and it
        // may be null.
        String errorMessage = exception.getMessage();

        if (exception instanceof ApiErrorException) {
            errorMessage = ((ApiErrorException) exception).getErrorModel().getErrorText();
        } else if (exception instanceof ApiException) {
            ApiException apiException = (ApiException) exception;

            // For Google sign-in status codes, a network error gets the generic failure text and
            // any other code gets its status code name.
            switch (apiException.getStatusCode()) {
                case GoogleSignInStatusCodes.NETWORK_ERROR: {
                    errorMessage = getString(StringResources.operation_failed_desc);
                    break;
                }
                default: {
                    errorMessage = GoogleSignInStatusCodes.getStatusCodeString(apiException.getStatusCode());
                    break;
                }
            }
        } else if (exception instanceof IOException) {
            errorMessage = getString(StringResources.operation_failed_desc);
        }

        Fragment errorDialog = MessageDialogFragment.newInstance(StringResources.login_failed, errorMessage);
        // commitAllowingStateLoss lets the dialog be added even after the activity saved its
        // state, in which case the dialog is not restored.
        getFragmentManager().beginTransaction().add(errorDialog, SIGN_IN_ERROR_DIALOG_TAG)
                .commitAllowingStateLoss();
    }

    /**
     * Wired to btnLogout by the view binding; it logs out through AppLogout with the host
     * activity.
     */
    public void btnLogoutClick() {
        AppLogout.logout(getActivity());
    }

    /**
     * Calls {@link SplashPresenter#loginWithSavedMethod(boolean)} with {@code true}.
     */
    public void btnTryAgainClick() {
        getPresenter().loginWithSavedMethod(true);
    }

    @Override
    public void onConfirmed(int code) {

    }

    @Override
    public void onYes(int code) {
        // Only the register confirmation continues routing; other codes are ignored.
        switch (code) {
            case CONFIRM_DIALOG_OPEN_REGISTER:
                getPresenter().routeAfterConfig();
                break;

            default:
                break;
        }
    }

    @Override
    public void onNo(int code) {
        switch (code) {
            case CONFIRM_DIALOG_OPEN_REGISTER:
                // Declining closes the host activity and with it the splash screen.
                getActivity().finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void openQuiz(int courseId) {
        Intent intent = new QuizActivity.LaunchIntent(courseId, QuizActivity.LaunchSource.ALL, null, null, true,
                "splash", getActivity(), QuizActivity.class);
        // When the quiz returns, onActivityResult calls routeAfterConfig for this request code.
        startActivityForResult(intent, FACEBOOK_LOGIN_RESULT);
        // Set right after starting the quiz, so the slide animation replaces the default
        // transition for that start.
        getActivity().overridePendingTransition(AnimationResources.slide_from_bottom, AnimationResources.slide_to_bottom);
    }

    /**
     * Starts intent to display registration screen.
     *
     * @param referrer Referrer, if any.
     */
    @Override
    public void openEmailLogin(String referrer) {
        startScreen(new RegisterActivity.RegisterActivityIntent(getActivity(), referrer));
    }

    /**
     * Starts intent to display login screen.
     *
     * @param referrer Referrer, if any.
     */
    @Override
    public void openFacebookLogin(String referrer) {
        startScreen(new LoginActivity.LoginIntentBuilder(getContext(), referrer));
    }

    /**
     * Tries a silent Google sign-in and passes the result to the presenter.
     */
    @Override
    public void startGoogleSignIn() {
        // Progress is shown first. The buttons come back only when task.isSuccessful() is false, while the
        // presenter receives the task in every case.
        onResult(true);

        // Uses the client created in hideLoading, so hideLoading must have run in a non-restricted
        // build before this call.
        Task<GoogleSignInAccount> result = googleSignInClient.silentSignIn();
        result.addOnCompleteListener(new OnCompleteListener<GoogleSignInAccount>() {
            @Override
            public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                // The task can complete after the fragment has left its activity; in that case
                // neither the views nor the presenter are touched.
                if (getActivity() != null) {
                    if (!task.isSuccessful()) {
                        onResult(false);
                    }
                    getPresenter().onGoogleSignInResult(task);
                }
            }
        });
    }


    /**
     * Calls {@link SplashPresenter#routeAfterConfig()} when the quiz or intro screen returns,
     * passes a successful Google sign-in result to the presenter and forwards other results
     * to {@link SplashPresenter#forwardActivityResult(int, int, Intent)}.
     *
     * @see PresenterFragment#onActivityResult(int, int, Intent)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A returning quiz or intro screen leads to routeAfterConfig, Google sign-in results go to
        // the presenter only with RESULT_OK, and every other request code is forwarded.
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == FACEBOOK_LOGIN_RESULT) {
            // Only this branch guards against a missing presenter.
            if (getPresenter() != null)
                getPresenter().routeAfterConfig();
        } else if (requestCode == GOOGLE_REQUEST_CODE) {
            // Any result other than RESULT_OK is dropped here, with no message and no call to the
            // presenter.
            if (resultCode == Activity.RESULT_OK) {
                Task<GoogleSignInAccount> result = GoogleSignIn.getSignedInAccountFromIntent(data);
                getPresenter().onGoogleSignInResult(result);

            }
        } else {
            // Every other request code goes to the presenter unchanged.
            getPresenter().forwardActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Calls {@link SplashPresenter#loginWithFacebook(Fragment)}.
     */
    public void onFacebookClick() {
        getPresenter().loginWithFacebook(this);
        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.LOGIN, AnalyticsTracker.Action.CLICK, BUTTON_FACEBOOK, EVENT_LABEL_CLICK_FACEBOOK, null);
    }

    /**
     * Opens the Google sign-in screen.
     */
    public void onGoogleClick() {
        // The sign-in client is null in restricted builds, where hideLoading makes this button
        // INVISIBLE, so it cannot be clicked.
        startActivityForResult(googleSignInClient.getSignInIntent(), GOOGLE_REQUEST_CODE);
        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.LOGIN, AnalyticsTracker.Action.CLICK, BUTTON_GOOGLE, EVENT_LABEL_CLICK_GOOGLE, null);
    }

    /**
     * Calls {@link SplashPresenter#openFacebookLogin()}.
     */
    public void onLoginClick() {
        getPresenter().openFacebookLogin();
        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.LOGIN, AnalyticsTracker.Action.CLICK, BUTTON_LOGIN, EVENT_LABEL_CLICK_LOGIN, null);
    }

    /**
     * Calls {@link SplashPresenter#openEmailLogin()}.
     */
    public void onRegisterClick() {
        getPresenter().openEmailLogin();
        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.LOGIN, AnalyticsTracker.Action.CLICK, BUTTON_REGISTER, EVENT_LABEL_CLICK_REGISTER, null);
    }

    public void onRegisterUserClick() {
        // The guest button forwards to the presenter without an analytics event.
        getPresenter().loginAsGuest();
    }

    @Override
    protected SplashPresenter createPresenter() {
        // Both values come from newInstance; a missing autoLogin reads as false.
        final String referrer = getArguments().getString(PARAM_EXTRA_REFERRER);
        final boolean autoLogin = getArguments().getBoolean(PARAM_EXTRA_AUTO_LOGIN);
        return new SplashPresenter(this, referrer, autoLogin, getContext());
    }

    @Override
    public void onResult(boolean state) {
        // True means busy: progress is shown, and the buttons and retry group are hidden. False
        // restores the buttons and removes the retry group. Views that hideLoading took out of
        // groupButtons are not affected.
        if (state) {
            pbLoadingProgress.setVisibility(View.VISIBLE);
            groupButtons.setVisibility(View.INVISIBLE);
            groupTryAgain.setVisibility(View.INVISIBLE);
        } else {
            pbLoadingProgress.setVisibility(View.GONE);
            groupButtons.setVisibility(View.VISIBLE);
            groupTryAgain.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the login failed dialog and the try again buttons.
     *
     * @param error see {@link Exception}
     */
    @Override
    public void onError(Exception error) {
        Fragment errorDialog = MessageDialogFragment.newInstance(StringResources.login_failed, getString(StringResources.login_failed_desc));
        // The dialog reports back to this fragment under the error dialog request code.
        errorDialog.setTargetFragment(this, GOOGLE_ERROR_DIALOG_REQUEST_CODE);
        getFragmentManager().beginTransaction().add(errorDialog, AUTH_ERROR_DIALOG_TAG)
                .commitAllowingStateLoss();

        // After an auth error the retry group replaces the login buttons, and btnTryAgainClick
        // then retries the saved login method.
        groupButtons.setVisibility(View.INVISIBLE);
        groupTryAgain.setVisibility(View.VISIBLE);

    }

    /**
     * Logs the failed Google connection and shows it as a sign-in error.
     *
     * @param result Reason of the connection fail.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {

        // The connection error code is wrapped in an exception so the same object can be logged
        // and then shown.
        com.google.android.gms.common.GooglePlayServicesNotAvailableException exception = new com.google.android.gms.common.GooglePlayServicesNotAvailableException(result.getErrorCode());
        AnalyticsTracker.logException(exception);
        showError(exception);
    }

    /**
     * Tracks the login, then opens the main screen, or for a first login
     * the onboarding or language selection screen.
     */
    @Override
    public void onEvent(boolean isFirstLogin, String registrationEmail, String eventAction, Map<String, String> params) {
        // Events that arrive after the fragment has detached are ignored, including the analytics.
        if (getContext() != null) {
            AnalyticsTracker.trackFirstLogin(getContext(), registrationEmail, eventAction, isFirstLogin);

            // The deep link path needs a returning user with non-empty params, and in a Vocapp
            // build no value equal to ?. For example, Vocapp, not first login, params {screen=?}
            // takes the else branch to onboarding. When isFirstLogin is false, params must be
            // non-null because isEmpty is called on it.
            if (!isFirstLogin && !params.isEmpty() && (!AppEnvironment.isVocappBuild() || !params.containsValue("?"))) {
                openDeepLinkScreen();
            } else {
                if (AppEnvironment.isVocappBuild()) {
                    startActivity(new OnboardingActivity.IntentBuilder(this.getActivity()));
                } else {
                    // The language grid opens only when it is enabled and the interface language
                    // is already pl, which is then written to the cache; every other case opens
                    // the native language screen.
                    if (AppEnvironment.isLanguageGridEnabled() && DataManager.getInterfaceLanguage().equals("pl")) {
                        MilerioApplication.getInstance().getCache().setInterfaceLanguage("pl");
                        startActivity(new LanguagesGridActivity.LanguagesGridIntent(getContext(), true, false));
                    } else
                        startActivity(new NativeLanguageActivity.NativeLanguageIntent(true, MilerioApplication.getInstance()));
                }
                // Only the first-run branch finishes the splash activity; the deep link branch
                // leaves it running.
                getActivity().finish();
            }
        }
    }

    /**
     * A thin wrapper over startActivity that takes the app's ActivityIntent type.
     */
    private void startScreen(ActivityIntent intent) {
        startActivity(intent);
    }

    @Override
    public void openIntro(long first) {
        Intent intent = new IntroActivity.IntroIntent(getContext(), first);
        // Shares the quiz request code, so returning from the intro also continues with routeAfterConfig.
        startActivityForResult(intent, FACEBOOK_LOGIN_RESULT);
        getActivity().overridePendingTransition(AnimationResources.slide_from_bottom, AnimationResources.slide_to_bottom);
    }
    //endregion Methods
}
