/*
 * Splash screen fragment that shows login progress and buttons, turns presenter failures into
 * error dialogs, and routes to onboarding or the main screen after login. Button clicks arrive
 * through the generated binding and go to the presenter or start activities. The presenter calls
 * back through onResult, onEvent, onError and the SplashView methods. Loading and error states
 * swap which buttons are visible, and after a login the launch extras "screen", "course_id" and
 * "url" pick the tab and any extra screen that opens.
 */
package pl.milerio.view.splashv2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.material.button.MaterialButton;

import java.io.IOException;
import java.util.Map;

import app.util.AnalyticsTracker;
import app.util.AppEnvironment;
import app.util.AppLogout;
import app.util.AppUtils;
import app.util.NavTab;

import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.base.mvp.EventCallback;
import pl.milerio.base.mvp.PresenterFragment;
import pl.milerio.connection.error.ApiErrorException;
import pl.milerio.dialogs.MessageDialogFragment;
import pl.milerio.view.course.professional.detail.ProfessionalCourseDetailActivity;
import pl.milerio.view.main.MainActivity;
import pl.milerio.view.onboarding.OnboardingActivity;
import pl.milerio.view.premium.PremiumActivity;
import pl.milerio.view.promo.SubscriptionOfferActivity;
import pl.milerio.view.splash.SplashActivity;

public class SplashV2Fragment extends PresenterFragment<SplashPresenter> implements SplashView, EventCallback {

    ProgressBar progressBar;

    LinearLayout llButtons;

    AppCompatImageView ivBackground;

    TextView tvSplashPrimaryTitle;

    MaterialButton btnRetryLogin;

    MaterialButton btnStart;

    MaterialButton btnLogin;

    MaterialButton btnLogout;

    private GoogleSignInClient googleSignInClient;

    /**
     * The referrer is stored in the arguments and read back in createPresenter, so the fragment
     * must be created here for getArguments() to be non-null.
     */
    public static SplashV2Fragment newInstance(String referrer) {
        final Bundle args = new Bundle();
        args.putString("PARAM_EXTRA_REFERRER", referrer);

        final SplashV2Fragment fragment = new SplashV2Fragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_splash_v2;
    }

    @Override
    public void initViews(View root, Bundle savedInstanceState) {
        tvSplashPrimaryTitle.setText(AppUtils.getSplashTitleRes());
        configureGoogleSignIn();
    }

    /**
     * The client is built only when Google sign-in is available in this environment; otherwise the
     * field stays null. Requesting an ID token with the web client id gives the signed-in account
     * an ID token.
     */
    private void configureGoogleSignIn() {
        //Configure the sign-in request
        final String clientId = getString(StringResources.google_web_client_id);
        if (!AppEnvironment.isGoogleSignInUnavailable()) {

            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestIdToken(clientId)
                    .build();

            googleSignInClient = GoogleSignIn.getClient(getContext(), gso);
        }
    }

    @Override
    public void showError(Exception e) {
        String errorMessage = e.getMessage();

        if (e instanceof ApiErrorException) {
            errorMessage = ((ApiErrorException) e).getErrorModel().getErrorText();
        } else if (e instanceof ApiException) {
            final ApiException googleError = (ApiException) e;
            errorMessage = (googleError.getStatusCode() == GoogleSignInStatusCodes.NETWORK_ERROR)
                    ? getString(StringResources.operation_failed_desc)
                    : GoogleSignInStatusCodes.getStatusCodeString(googleError.getStatusCode());
        } else if (e instanceof IOException) {
            errorMessage = getString(StringResources.operation_failed_desc);
        }

        final MessageDialogFragment fragment = MessageDialogFragment.newInstance(StringResources.login_failed, errorMessage);

        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().add(fragment, "SignInErrorDialogTag").commitAllowingStateLoss();
        }
    }

    public void btnLoginClick() {
        startActivity(new SplashActivity.LaunchIntent(getActivity(), false, 1));
    }

    public void btnLogout() {
        AppLogout.logout(getActivity());
    }

    public void btnRetryLogin() {
        getPresenter().retryLogin();
    }

    public void btnStartClick() {
        getPresenter().startAsGuest();
    }

    @Override
    public void startGoogleSignIn() {
        // Loading stays on until the task completes. The callback is dropped once the fragment has
        // no activity. Otherwise loading is turned off when task.isSuccessful() is false, and the presenter
        // receives the task in both cases.
        onResult(true);

        googleSignInClient.silentSignIn().addOnCompleteListener((com.google.android.gms.tasks.OnCompleteListener<GoogleSignInAccount>) task -> {
            if (getActivity() != null) {
                if (!task.isSuccessful()) {
                    onResult(false);
                }
                getPresenter().handleGoogleResult(task);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onResult(false);
    }

    @Override
    protected SplashPresenter createPresenter() {
        return new SplashPresenter(this, getArguments().getString("PARAM_EXTRA_REFERRER"), this.getContext());
    }

    @Override
    public void onResult(boolean loading) {
        if (getActivity() != null) {
            btnRetryLogin.setVisibility(View.GONE);
            btnLogout.setVisibility(View.GONE);
            btnStart.setVisibility(View.VISIBLE);
            btnLogin.setVisibility(View.VISIBLE);
            llButtons.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
            progressBar.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onEvent(boolean isNewAccount, String source, String eventName, Map<String, String> referrerMap) {
        if (getContext() != null) {
            AnalyticsTracker.trackFirstLogin(getContext(), source, eventName, isNewAccount);
            if (isNewAccount || referrerMap.isEmpty() || referrerMap.containsValue("?")) {
                startActivityForResult(new OnboardingActivity.IntentBuilder(getActivity()), 2002);
            } else {
                navigateAfterLogin();
            }
        }
    }

    /**
     * Starts the main screen, selecting the tab named by the launch extra "screen" when NavTab
     * recognises it. It then opens a follow-up screen for "Course", "Web", "Subscription_7_days"
     * or "PremiumAccount"; any other value changes at most the tab.
     */
    public void navigateAfterLogin() {
        Intent intent = new MainActivity.MainIntent(true, getActivity());

        final String screen = getActivity().getIntent().getStringExtra("screen");
        if (screen != null) {
            final NavTab navTab = NavTab.fromTitle(screen);
            if (navTab != null) {
                intent.putExtra("NAVIGATION_SELECTED_ID", navTab.getMenuId());
            }
        }

        startActivity(intent);

        if (screen != null) {
            switch (screen) {
                case "Course":
                    final String courseId = getActivity().getIntent().getStringExtra("course_id");
                    if (courseId != null) {
                        // A non-numeric course_id counts as 0. Ids of zero or below are ignored.
                        int courseIdInt;
                        try {
                            courseIdInt = Integer.parseInt(courseId);
                        } catch (NumberFormatException e) {
                            courseIdInt = 0;
                        }
                        if (courseIdInt > 0) {
                            startActivity(new ProfessionalCourseDetailActivity.CourseIntent(getContext(), courseIdInt));
                        }
                    }
                    break;
                case "Web":
                    final String url = getActivity().getIntent().getStringExtra("url");
                    // A missing url opens nothing. A present url is handed to whichever app
                    // handles ACTION_VIEW.
                    if (url != null) {
                        Intent openUrlIntent = new Intent(Intent.ACTION_VIEW);
                        openUrlIntent.setData(Uri.parse(url));
                        startActivity(openUrlIntent);
                    }
                    break;
                case "Subscription_7_days":
                    startActivity(new SubscriptionOfferActivity.IntentBuilder(getContext()));
                    break;
                case "PremiumAccount":
                    startActivity(new PremiumActivity.IntentBuilder(getContext()));
                    break;
            }
        }
    }

    @Override
    public void onError(Exception e) {
        final MessageDialogFragment fragment = MessageDialogFragment.newInstance(StringResources.login_failed, getString(StringResources.login_failed_desc));
        fragment.setTargetFragment(SplashV2Fragment.this, 101);
        getFragmentManager().beginTransaction().add(fragment, "AuthErrorDialogTag").commitAllowingStateLoss();

        btnRetryLogin.setVisibility(View.VISIBLE);
        btnLogout.setVisibility(View.VISIBLE);
        btnStart.setVisibility(View.GONE);
        btnLogin.setVisibility(View.GONE);
    }
}
