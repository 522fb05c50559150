package pl.milerio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.facebook.FacebookActivity;
import com.facebook.internal.FacebookInitProvider;
import com.facebook.internal.WebDialog;
import com.squareup.picasso.PicassoProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import air.biz.krokodyl.Fiszkoteka.AppEntry;
import app.util.AppPreferences;
import app.util.AppPreferences2;
import app.util.DataManager;
import pl.milerio.base.IdRes;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.StringResources;
import pl.milerio.connection.AuthInterceptor.AuthMethod;
import pl.milerio.connection.api.LanguageApi;
import pl.milerio.connection.api.PremiumApi;
import pl.milerio.connection.api.UserApi;
import pl.milerio.connection.model.PremiumModel;
import pl.milerio.testing.TestBackend;
import pl.milerio.view.course.professional.detail.ProfessionalCourseDetailActivity;
import pl.milerio.view.flashcards.intro.IntroActivity;
import pl.milerio.view.flashcards.quiz.QuizActivity;
import pl.milerio.view.instantapp.InstantAppActivity;
import pl.milerio.view.landingPage.LandingPageActivity;
import pl.milerio.view.language.grid.InterfaceLanguageActivity;
import pl.milerio.view.language.grid.LanguagesGridActivity;
import pl.milerio.view.language.grid.NativeLanguageActivity;
import pl.milerio.view.lesson.details.LessonTabActivity;
import pl.milerio.view.login.LoginActivity;
import pl.milerio.view.main.MainActivity;
import pl.milerio.view.onboarding.OnboardingActivity;
import pl.milerio.view.registration.RegisterActivity;
import pl.milerio.view.settings.SettingsActivity;
import pl.milerio.view.settings.SettingsFragment;
import pl.milerio.view.splash.SplashActivity;
import pl.milerio.view.splashv2.SplashV2Activity;

/**
 * Program start, sign-in and onboarding (J113, J1-J17) through the app's own screens against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    /**
     * As on a device: the platform creates Picasso's and the Facebook SDK's content providers at
     * start-up (they give Picasso.get() its context and initialise the SDK), grants the manifest's
     * INTERNET permission at install.
     */
    @Before
    public void platform() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();
    private static final Locale deviceLocale = Locale.getDefault();

    /**
     * Screens left open would keep their presenters' REST calls and callbacks running into the
     * next test; a chosen interface language changes the JVM's default locale.
     */
    @After
    public void closeScreens() {
        TestBackend.closeScreens(opened);
        Locale.setDefault(deviceLocale);
    }

    // region helpers
    private static MilerioApplication app() {
        return MilerioApplication.getInstance();
    }

    private static AppPreferences2 prefs() {
        return app().getPreferences();
    }

    private static <T> T api(Class<T> service) {
        return app().getConnection().createApi(service);
    }

    private static <T extends Activity> T open(Intent intent) {
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) classOf(intent);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the app starts the given screen (REST callbacks run meanwhile) and returns its Intent. */
    private static Intent started(Class<? extends Activity> screen) throws InterruptedException {
        Intent[] found = new Intent[1];
        TestBackend.waitFor(() -> {
            Intent next;
            while ((next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Waits for the dialog shown under the tag and gives its window, to read as shown. */
    private static View dialog(FragmentActivity activity, String tag) throws InterruptedException {
        TestBackend.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the view as a user does (shown, with a size, once the screen is laid out). */
    private static void click(Activity activity, int id) {
        TestBackend.tap(activity.findViewById(id));
    }

    /** Touches the middle of the view through its screen, as a finger does: a touch, unlike a click, moves the focus to a field. */
    private static void touch(View view) {
        TestBackend.frame();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestBackend.frame();
    }

    /** Whether a user sees the view now (after a frame has laid the screen out). */
    private static boolean seen(Activity activity, int id) {
        TestBackend.frame();
        View view = activity.findViewById(id);
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    /** A signed-in account with the premium state and language list the sign-in chain leaves behind. */
    private static String signedInWithLanguages() throws Exception {
        String name = TestBackend.signInNewUser();
        TestBackend.storePremium();
        app().getCache().saveLanguages(api(LanguageApi.class).getLanguages(DataManager.getLocaleCode()).execute().body());
        return name;
    }

    /** Taps a language tile of the grid that is neither a header nor one of the first tiles (the preselected one). */
    private static void clickGridItem(Activity activity) throws InterruptedException {
        tapGridTile(activity, 3, row -> row.getItemViewType() != 0);
    }

    /** Taps the grid's tile showing the language with the given code (under its native name); gives its position. */
    private static int clickLanguage(Activity activity, String code) throws InterruptedException {
        return tapGridTile(activity, 0, row -> {
            TextView label = row.itemView.findViewById(IdRes.tvLanguageName);
            return label != null && app().getCache().getLanguageByCode(code) != null
                    && app().getCache().getLanguageByCode(code).getNameNative().contentEquals(label.getText());
        });
    }

    /** Scrolls the grid, as a user does, to the first tile from the position on that matches, and taps it. */
    private static int tapGridTile(Activity activity, int from, java.util.function.Predicate<RecyclerView.ViewHolder> matches) throws InterruptedException {
        RecyclerView grid = activity.findViewById(IdRes.rvLanguages);
        View[] tile = {null};
        int[] at = {0};
        TestBackend.waitFor(() -> {
            for (int i = from; grid.getAdapter() != null && i < grid.getAdapter().getItemCount() && tile[0] == null; i++) {
                grid.scrollToPosition(i);
                TestBackend.frame();
                RecyclerView.ViewHolder row = grid.findViewHolderForAdapterPosition(i);
                tile[0] = row != null && matches.test(row) ? row.itemView : null;
                at[0] = i;
            }
            return tile[0] != null;
        });
        TestBackend.tap(tile[0]);
        return at[0];
    }

    private static boolean shows(View view, String text) {
        return TestBackend.shows(view, text);
    }

    /** The account as the backend holds it now (past the app's one-second response cache). */
    private static PremiumModel backendAccount() throws Exception {
        app().getConnection().getHttpClient().cache().evictAll();
        return api(PremiumApi.class).getPremium().execute().body();
    }
    // endregion

    /** J5: e-mail or username and password sign the user in and go on to the next step; a wrong password stores no session. */
    @Test
    public void signInWithPasswordGoesOnToTheNextStepAndAWrongOneIsRefused() throws Exception {
        String name = "login" + System.nanoTime();
        api(UserApi.class).registerUnauthenticatedUser(name, name + "@example.org", "secret1", false, true, "1.0", null).execute();

        LoginActivity wrong = open(new LoginActivity.LoginIntentBuilder(app()));
        type(wrong, IdRes.etEmailUsername, name);
        type(wrong, IdRes.etPassword, "wrong");
        click(wrong, IdRes.btnLogin);
        String failed = app().getString(StringResources.login_failed_desc);
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), failed));
        assertNull(prefs().getUserToken());

        LoginActivity login = open(new LoginActivity.LoginIntentBuilder(app()));
        type(login, IdRes.etEmailUsername, name);
        type(login, IdRes.etPassword, "secret1");
        click(login, IdRes.btnLogin);
        // a new account has no native language yet: the sign-in chain asks for it next
        assertNotNull(started(NativeLanguageActivity.class));
        assertNotNull(prefs().getUserToken());
        assertEquals(name, prefs().getUserEmailOrName());
    }

    /** J113: the Application applies the saved interface language and night mode when it starts. */
    @Test
    public void applicationAppliesSavedChoicesAtItsStart() throws Exception {
        signedInWithLanguages();
        app().getCache().setInterfaceLanguage("pl");
        AppPreferences.setNightMode(app(), true);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM); // a new process: no mode set yet
        app().onCreate();
        // the main screen opens in Polish (the courses tab's title bar) and dark
        MainActivity main = open(new Intent(app(), MainActivity.class));
        TestBackend.waitFor(() -> TestBackend.shows(main.getWindow().getDecorView(), "Kursy"));
        assertTrue(android.graphics.Color.luminance(TestBackend.background(main)) < 0.2f);
    }

    /**
     * J1 + J9: the launcher opens the splash, which shows the intro on the first run; the user
     * swipes on to its last page and taps Start, and the splash shows its sign-in buttons.
     */
    @Test
    public void firstLaunchShowsTheIntroThenTheSignInButtons() throws Exception {
        Activity entry = open(new AppEntry.AppEntryIntent(app()));
        assertTrue(entry.isFinishing());
        SplashActivity splash = open(started(SplashActivity.class));
        Intent intro = started(IntroActivity.class);
        assertTrue(prefs().isIntroShown());

        IntroActivity introScreen = open(intro);
        ViewPager pages = introScreen.findViewById(IdRes.vpInfoPager);
        assertTrue(seen(introScreen, IdRes.vpInfoPager));
        swipeLeft(pages);
        swipeLeft(pages);
        assertEquals(2, pages.getCurrentItem());
        swipeLeft(pages);
        // the last page stays, and its button reads Start
        assertEquals(3, pages.getCurrentItem());
        assertFalse(introScreen.isFinishing());
        assertEquals("Start", ((android.widget.Button) introScreen.findViewById(IdRes.btnSkip)).getText().toString());
        click(introScreen, IdRes.btnSkip);
        assertTrue(introScreen.isFinishing());
        Shadows.shadowOf(splash).receiveResult(intro, Activity.RESULT_CANCELED, null);
        assertTrue(seen(splash, IdRes.btnLogin));
        assertTrue(seen(splash, IdRes.btnRegister));
        assertFalse(seen(splash, IdRes.pbLoginProgress));
        assertFalse(seen(splash, IdRes.btnTryAgain));
    }

    /** Drags the pager's page from right to left as a finger does, and draws the screen until the next page has slid in. */
    private static void swipeLeft(ViewPager pages) throws InterruptedException {
        TestBackend.frame();
        int next = pages.getCurrentItem() + 1;
        float y = pages.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pages.getWidth() * 0.9f, y, 0));
        for (int i = 1; i <= 10; i++) {
            pages.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, pages.getWidth() * (0.9f - i * 0.08f), y, 0));
        }
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, pages.getWidth() * 0.1f, y, 0));
        TestBackend.drawUntil(pages.getRootView(), () -> pages.getScrollX() == next * pages.getWidth());
    }

    /** J3: the Google button opens Google's sign-in; a result without an account shows the sign-in error. */
    @Test
    public void googleSignInWithoutAnAccountShowsTheSignInError() throws Exception {
        prefs().setIntroShown();
        SplashActivity splash = open(new SplashActivity.LaunchIntent(app(), false, 1));
        click(splash, IdRes.btnUseGoogle);
        Intent google = Shadows.shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", google.getComponent().getClassName());

        Shadows.shadowOf(splash).receiveResult(google, Activity.RESULT_OK, new Intent());
        // the message names the status Google's sign-in gives a result without an account
        assertTrue(shows(dialog(splash, "SignInErrorDialogTag"), "INTERNAL_ERROR"));
        assertNull(prefs().getUserToken());
    }

    /** J6: a reset for a known user shows the mailbox dialog; an unknown one shows the server's refusal. */
    @Test
    public void passwordResetForKnownAndUnknownUsers() throws Exception {
        String name = "reset" + System.nanoTime();
        api(UserApi.class).registerUnauthenticatedUser(name, name + "@example.org", "secret1", false, true, "1.0", null).execute();

        LoginActivity login = open(new LoginActivity.LoginIntentBuilder(app()));
        type(login, IdRes.etEmailUsername, name);
        click(login, IdRes.tvResetPassword);
        assertTrue(shows(dialog(login, "PasswordTag"), login.getString(StringResources.reset_password_desc)));

        type(login, IdRes.etEmailUsername, "nobody" + System.nanoTime());
        click(login, IdRes.tvResetPassword);
        assertTrue(shows(dialog(login, "ResetErrorTag"), "No such user"));
    }

    /** J7: leaving the e-mail field asks the backend for a free username and fills it in. */
    @Test
    public void registerSuggestsAUsername() throws Exception {
        String email = "reg" + System.nanoTime() + "@example.org";
        RegisterActivity register = open(new RegisterActivity.RegisterActivityIntent(app()));
        EditText etEmail = register.findViewById(IdRes.etEmail);
        assertEquals("E-mail", etEmail.getHint().toString());
        touch(etEmail);
        etEmail.setText(email);
        touch(register.findViewById(IdRes.etPassword));
        EditText etUsername = register.findViewById(IdRes.etUsername);
        TestBackend.waitFor(() -> etUsername.getText().length() > 0);
        assertEquals(email.split("@")[0], etUsername.getText().toString());
    }

    /** J7: e-mail, password and username create the account and sign it in; the first step follows. */
    @Test
    public void registerCreatesTheAccountAndSignsIn() throws Exception {
        String name = "new" + System.nanoTime();
        RegisterActivity register = open(new RegisterActivity.RegisterActivityIntent(app()));
        type(register, IdRes.etEmail, name + "@example.org");
        type(register, IdRes.etPassword, "secret1");
        type(register, IdRes.etUsername, name);
        click(register, IdRes.btnCreate);
        assertNotNull(started(NativeLanguageActivity.class));
        assertNotNull(prefs().getUserToken());
        assertEquals(name, backendAccount().getUsername());
    }

    /** J7: one who came by a referral link registers the same way, the link's referrer sent along. */
    @Test
    public void registerFromAReferralLinkCreatesTheAccount() throws Exception {
        String name = "ref" + System.nanoTime();
        RegisterActivity register = open(new RegisterActivity.RegisterActivityIntent(app(), "campaign"));
        type(register, IdRes.etEmail, name + "@example.org");
        type(register, IdRes.etPassword, "secret1");
        type(register, IdRes.etUsername, name);
        click(register, IdRes.btnCreate);
        assertNotNull(started(NativeLanguageActivity.class));
        assertEquals(name, backendAccount().getUsername());
    }

    /**
     * J1 + J8: a returning user whose saved password no longer signs in is told the sign-in
     * failed and offered Try again and Log out in place of the sign-in buttons; logging out
     * returns to the entry screen and clears the stored session.
     */
    @Test
    public void failedSignInOffersTryAgainAndLogoutWhichClearsTheSession() throws Exception {
        String name = TestBackend.signInNewUser();
        prefs().setIntroShown();
        prefs().saveEmailLogin(name, "changed-elsewhere");
        open(new AppEntry.AppEntryIntent(app()));
        SplashActivity splash = open(started(SplashActivity.class));
        assertTrue(shows(dialog(splash, "AuthErrorDialogTag"), splash.getString(StringResources.login_failed_desc)));
        assertTrue(seen(splash, IdRes.btnTryAgain));
        assertFalse(seen(splash, IdRes.btnLogin));
        click(splash, IdRes.btnLogout);
        started(AppEntry.class);
        assertTrue(splash.isFinishing());
        assertNull(prefs().getUserToken());
        assertNull(prefs().getUserLoginMethod());
    }

    /** J12: a learning language with a level is saved on the account, then the main screen opens. */
    @Test
    public void learningLanguageWithLevelIsSaved() throws Exception {
        signedInWithLanguages();
        LanguagesGridActivity screen = open(new LanguagesGridActivity.LanguagesGridIntent(app(), false, false));
        clickGridItem(screen);
        TestBackend.tapPopupRow(0); // the tile opened the grade menu; the user picks its first grade
        click(screen, IdRes.btnNext);
        started(MainActivity.class);
        Map<String, String> saved = api(LanguageApi.class).getLangAndLevel().execute().body();
        assertEquals(1, saved.size());
    }

    /** J13: onboarding saves the native language and the learning level, then opens the main screen. */
    @Test
    public void onboardingSavesLanguageAndLevel() throws Exception {
        signedInWithLanguages();
        OnboardingActivity screen = open(new OnboardingActivity.IntentBuilder(app()));
        click(screen, IdRes.btnBeginnerLevel);
        started(MainActivity.class);
        assertEquals(Collections.singletonMap("en", "A"), api(LanguageApi.class).getLangAndLevel().execute().body());
    }

    /** J14: the landing page shows its remote-config texts; a visitor's tap goes to the entry screen, a signed-in user's to the configured course. */
    @Test
    public void landingPageShowsItsTextsAndItsButtonsAct() throws Exception {
        LandingPageActivity page = open(linkOpens("https://langapp.example/start"));
        View root = page.getWindow().getDecorView();
        TestBackend.waitFor(() -> shows(root, "Learn a language with flashcards"));
        assertTrue(shows(root, "A few minutes a day"));
        assertTrue(shows(root, "Browse Pro courses"));
        TestBackend.tap(page.findViewById(IdRes.btCta1));
        started(AppEntry.class);
        assertTrue(page.isFinishing());

        TestBackend.signInNewUser();
        LandingPageActivity signedIn = open(linkOpens("https://langapp.example/start"));
        TestBackend.waitFor(() -> shows(signedIn.getWindow().getDecorView(), "See the course"));
        TestBackend.tap(signedIn.findViewById(IdRes.btCta1));
        Activity course = open(started(ProfessionalCourseDetailActivity.class));
        TestBackend.waitFor(() -> shows(course.getWindow().getDecorView(), "Spanish for travellers"));
    }

    /**
     * J2: the Facebook token kept from a sign-in is sent to the backend when the app starts; this
     * backend cannot check Facebook tokens and refuses it, so the splash shows the failure, stores
     * no session and shows its sign-in buttons again.
     */
    @Test
    public void facebookTokenIsSentToTheBackendAndItsRefusalShown() throws Exception {
        // a returning user whose last sign-in was with Facebook
        prefs().setIntroShown();
        prefs().saveSignInToken("facebook-token", AuthMethod.AUTH_METHOD_FACEBOOK);
        open(new AppEntry.AppEntryIntent(app()));
        SplashActivity splash = open(started(SplashActivity.class));
        assertTrue(shows(dialog(splash, "SignInErrorDialogTag"), splash.getString(StringResources.operation_failed_desc)));
        assertNull(prefs().getUserToken());
        assertTrue(seen(splash, IdRes.btnUseFacebook));
    }

    /**
     * J2: the splash's Facebook button hands the sign-in to the Facebook SDK, which opens its
     * login screen (Facebook's web login, as no Facebook app or custom-tabs browser is installed
     * here); the user backs out of it, and the splash shows its sign-in buttons again, with no
     * error and no session stored.
     */
    @Test
    public void facebookButtonOpensFacebookLoginAndBackingOutBringsTheButtonsBack() throws Exception {
        prefs().setIntroShown();
        SplashActivity splash = open(new SplashActivity.LaunchIntent(app(), false, 0));
        click(splash, IdRes.btnUseFacebook);
        assertTrue(seen(splash, IdRes.pbLoginProgress));
        Intent login = Shadows.shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(FacebookActivity.class.getName(), login.getComponent().getClassName());

        // the SDK's login screen runs as started for the splash's result; the user backs out of Facebook's web login
        ActivityController<FacebookActivity> facebook = Robolectric.buildActivity(FacebookActivity.class, login);
        opened.add(facebook);
        ShadowActivity loginScreen = Shadows.shadowOf(facebook.get());
        loginScreen.setCallingActivity(splash.getComponentName());
        facebook.setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof WebDialog);
        TestBackend.pressBack(ShadowDialog.getLatestDialog().getWindow());
        assertTrue(facebook.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, loginScreen.getResultCode());
        Shadows.shadowOf(splash).receiveResult(login, loginScreen.getResultCode(), loginScreen.getResultIntent());

        assertTrue(seen(splash, IdRes.btnUseFacebook));
        assertFalse(seen(splash, IdRes.pbLoginProgress));
        assertNull(splash.getSupportFragmentManager().findFragmentByTag("SignInErrorDialogTag"));
        assertNull(prefs().getUserToken());
        assertNull(prefs().getUserLoginMethod());
    }

    /**
     * J4: the splash shows the guest button (remote config GUEST_enabled); it creates a guest
     * account at the backend, signs it in and goes on to the first step. A guest who starts as a
     * guest again is signed in to the same guest account, not given a new one.
     */
    @Test
    public void guestButtonCreatesAGuestAccountKeptWhenStartingAgain() throws Exception {
        prefs().setIntroShown();
        TestBackend.tap(open(new SplashActivity.LaunchIntent(app(), false, 0)).findViewById(IdRes.btnRegisterGuest));
        started(NativeLanguageActivity.class);
        assertTrue(prefs().isGuestUser());
        String guest = backendAccount().getUsername();
        assertTrue(guest.startsWith("guest"));

        TestBackend.tap(open(new SplashActivity.LaunchIntent(app(), false, 0)).findViewById(IdRes.btnRegisterGuest));
        started(NativeLanguageActivity.class);
        assertEquals(guest, backendAccount().getUsername());
    }

    /** J10: the v2 splash: Log in opens the splash with the login buttons; Start makes a guest account and opens onboarding. */
    @Test
    public void splashV2StartsAsGuestOrOpensLogin() throws Exception {
        SplashV2Activity screen = open(new Intent(app(), SplashV2Activity.class));
        TestBackend.tap(screen.findViewById(IdRes.btnLogin));
        assertEquals(1, started(SplashActivity.class).getIntExtra("PARAM_EXTRA_MODE", 0));

        TestBackend.tap(screen.findViewById(IdRes.btnStart));
        assertNotNull(started(OnboardingActivity.class));
        assertTrue(prefs().isGuestUser());
        assertTrue(backendAccount().getUsername().startsWith("guest"));
    }

    /**
     * J11: after a first sign-in the chosen native language is saved on the account, then the
     * learning languages step follows; the picked tile's flag sits in a ring of the pick colour.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void nativeLanguageIsSavedThenLearningLanguagesFollow() throws Exception {
        signedInWithLanguages();
        NativeLanguageActivity screen = open(new NativeLanguageActivity.NativeLanguageIntent(true, app()));
        int picked = clickLanguage(screen, "de");
        View ring = ((RecyclerView) screen.findViewById(IdRes.rvLanguages)).findViewHolderForAdapterPosition(picked).itemView.findViewById(IdRes.vLanguageFlagBorder);
        int[] at = new int[2];
        ring.getLocationInWindow(at);
        // just inside the ring's top, above the flag
        assertEquals(screen.getColor(pl.milerio.base.ColorResources.dark_blue), TestBackend.drawn(ring).getPixel(at[0] + ring.getWidth() / 2, at[1] + 2));
        click(screen, IdRes.btnNext);
        started(LanguagesGridActivity.class);
        assertEquals("de", backendAccount().getLanguage());
        assertEquals("de", DataManager.getUserLanguageCode());
    }

    /** J15: the instant-app trial starts the quiz of the default lesson for the picked language. */
    @Test
    public void instantAppTrialStartsTheQuizOfThePickedLanguage() throws Exception {
        InstantAppActivity screen = open(linkOpens("https://langapp.example/try"));
        // the user's own language arrives picked, so Next is on before any tap
        TestBackend.waitFor(() -> screen.findViewById(IdRes.btnNext).isEnabled());
        clickLanguage(screen, "es");
        TestBackend.tap(screen.findViewById(IdRes.btnNext));
        Intent quiz = started(QuizActivity.class);
        assertEquals("instantApp", quiz.getStringExtra(QuizActivity.KEY_REPORT));
        Activity cards = open(quiz);
        // the card's word sits below its picture on this small screen: scrolled to, as a user does
        TestBackend.waitFor(() -> {
            View card = cards.findViewById(IdRes.svFlashcardContainer);
            if (card != null) ((android.widget.ScrollView) card).fullScroll(View.FOCUS_DOWN);
            return shows(cards.getWindow().getDecorView(), "hola");
        });
    }

    /** J16: a push for a course opens the main screen with that course on top, once the returning user is signed in again. */
    @Test
    public void courseNotificationOpensTheCourseOverTheMainScreen() throws Exception {
        TestBackend.signInNewUser();
        prefs().setIntroShown();
        api(LanguageApi.class).saveLangAndLevel(Collections.singletonMap("en", "A1")).execute();
        Intent push = new AppEntry.AppEntryIntent(app());
        push.putExtra("screen", "Course");
        push.putExtra("course_id", "42");
        open(push);
        open(started(SplashActivity.class));
        // the course screen opens over the main screen (started last, found first)
        Intent course = started(ProfessionalCourseDetailActivity.class);
        assertNotNull(started(MainActivity.class));
        assertEquals(42, course.getIntExtra("EXTRA_COURSE_ID", 0));
    }

    /** A link tapped in a browser, aimed at the screen the system opens for it. */
    private static Intent linkOpens(String url) {
        return TestBackend.resolve(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE));
    }

    /** J16: a course link opens the course's details; lesson and premium links reach their screens. */
    @Test
    public void courseLinkOpensTheCourseDetails() throws Exception {
        signedInWithLanguages();
        int course = TestBackend.start().getStore().addCourse("Linked Course", "Reached by a link", "en", "en", true,
                Collections.singletonMap("Farm animals", Collections.singletonList(new String[]{"dog", "pies"})));
        // a lesson link carries no extras (QR apps and am start send none); the course's one set has the next id
        Activity lesson = open(linkOpens("https://sampleco.example/farm-animals-flashcards-" + (course + 1)));
        assertEquals(LessonTabActivity.class, lesson.getClass());
        TestBackend.waitFor(() -> shows(lesson.getWindow().getDecorView(), "Farm animals"));
        // a lesson link with a malformed id says the lesson is not found
        Activity malformed = open(linkOpens("https://sampleco.example/farm-animals-flashcards-abc"));
        assertTrue(shows(malformed.getWindow().getDecorView(), app().getString(pl.milerio.base.R.string.lesson_details_not_found)));
        assertEquals(MainActivity.class.getName(), linkOpens("https://langapp.example/premium").getComponent().getClassName());
        Activity detail = open(linkOpens("https://langapp.example/course/" + course + "-linked-course"));
        TestBackend.waitFor(() -> shows(detail.getWindow().getDecorView(), "Linked Course"));
        // a course link with nothing before its dash still opens the details screen
        assertEquals(detail.getClass(), open(linkOpens("https://langapp.example/course/-linked-course")).getClass());
    }

    /** J17: the app language chosen in Settings is saved on the account and the main screen opens in it. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void interfaceLanguageChosenInSettingsIsSavedAndTheMainScreenOpensInIt() throws Exception {
        signedInWithLanguages();
        SettingsActivity settings = open(new SettingsActivity.SettingsIntent(app(), "UserProfileFragment"));
        TestBackend.tapPreference(TestBackend.findFragment(settings.getSupportFragmentManager(), SettingsFragment.class),
                app().getString(StringResources.pref_language));
        InterfaceLanguageActivity screen = open(started(InterfaceLanguageActivity.class));
        clickLanguage(screen, "pl");
        click(screen, IdRes.btnNext);
        MainActivity main = open(started(MainActivity.class));
        assertEquals("pl", backendAccount().getInterfaceLang());
        // the courses tab's title bar, in Polish
        TestBackend.waitFor(() -> TestBackend.shows(main.getWindow().getDecorView(), "Kursy"));
        // the language grids still list the languages (Settings' native language row)
        NativeLanguageActivity grid = open(new NativeLanguageActivity.NativeLanguageIntent("pl", false, app()));
        clickLanguage(grid, "fr");
        // its bar's Up arrow is drawn light on the bar
        androidx.appcompat.widget.Toolbar bar = grid.findViewById(IdRes.toolbar);
        ArrayList<View> up = new ArrayList<>();
        bar.findViewsWithText(up, bar.getNavigationContentDescription(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        android.graphics.Bitmap shown = TestBackend.drawn(bar);
        int[] at = new int[2];
        up.get(0).getLocationInWindow(at);
        int light = 0;
        for (int x = at[0]; x < at[0] + up.get(0).getWidth(); x++)
            for (int y = at[1]; y < at[1] + up.get(0).getHeight(); y++) if (android.graphics.Color.luminance(shown.getPixel(x, y)) > 0.8f) light++;
        assertTrue(light > 20);
    }

}
