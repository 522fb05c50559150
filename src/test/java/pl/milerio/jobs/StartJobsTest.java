package pl.milerio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import com.squareup.picasso.PicassoProvider;

import java.lang.reflect.Field;
import java.util.Map;

import air.biz.krokodyl.Fiszkoteka.AppEntry;
import butterknife.internal.DebouncingOnClickListener;
import app.util.AppPreferences2;
import app.util.DataManager;
import pl.milerio.base.IdRes;
import pl.milerio.base.MenuIds;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.api.LanguageApi;
import pl.milerio.connection.api.PremiumApi;
import pl.milerio.connection.api.UserApi;
import pl.milerio.connection.model.PremiumModel;
import pl.milerio.testing.TestBackend;
import pl.milerio.view.flashcards.intro.IntroActivity;
import pl.milerio.view.landingPage.LandingPageActivity;
import pl.milerio.view.language.grid.InterfaceLanguageActivity;
import pl.milerio.view.language.grid.LanguagesGridActivity;
import pl.milerio.view.language.grid.NativeLanguageActivity;
import pl.milerio.view.login.LoginActivity;
import pl.milerio.view.main.MainActivity;
import pl.milerio.view.onboarding.OnboardingActivity;
import pl.milerio.view.registration.RegisterActivity;
import pl.milerio.view.splash.SplashActivity;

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
     * As on a device: the platform creates Picasso's content provider at start-up (it gives
     * Picasso.get() its context), and no click is left pending from an earlier test (ButterKnife's
     * click debounce is one static flag, re-armed by the main looper).
     */
    @Before
    public void platform() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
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
        return Robolectric.buildActivity(type, intent).setup().get();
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

    private static Fragment dialog(FragmentActivity activity, String tag) throws InterruptedException {
        TestBackend.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static Fragment splashFragment(SplashActivity splash) {
        return splash.getSupportFragmentManager().findFragmentById(IdRes.flContainer);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks, then runs the main looper: the bound click handlers ignore clicks until it has run. */
    private static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
        ShadowLooper.idleMainLooper();
    }

    /** A signed-in account with the premium state and language list the sign-in chain leaves behind. */
    private static String signedInWithLanguages() throws Exception {
        String name = TestBackend.signInNewUser();
        prefs().setUserPremium(api(PremiumApi.class).getPremium().execute().body());
        app().getCache().saveLanguages(api(LanguageApi.class).getLanguages(DataManager.getLocaleCode()).execute().body());
        return name;
    }

    /** Taps a language tile of the grid that is neither a header nor one of the first tiles (the preselected one). */
    private static void clickGridItem(Activity activity) throws InterruptedException {
        RecyclerView grid = activity.findViewById(IdRes.rvLanguages);
        int[] tile = {-1};
        TestBackend.waitFor(() -> {
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1080, 5000);
            for (int i = 3; i < grid.getAdapter().getItemCount() && tile[0] < 0; i++) {
                if (grid.getAdapter().getItemViewType(i) != 0 && grid.findViewHolderForAdapterPosition(i) != null) {
                    tile[0] = i;
                }
            }
            return tile[0] >= 0;
        });
        grid.findViewHolderForAdapterPosition(tile[0]).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static PremiumModel backendAccount() throws Exception {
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
        long answered = System.currentTimeMillis() + 1500;
        TestBackend.waitFor(() -> System.currentTimeMillis() > answered);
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

    /** J113: the Application sets up its services; the foreground flag follows started screens. */
    @Test
    public void applicationStartsItsServicesAndTracksTheForeground() {
        assertNotNull(app().getPreferences());
        assertNotNull(app().getConnection());
        assertNotNull(app().getCache());
        assertFalse(app().isInForeground());
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class,
                new LoginActivity.LoginIntentBuilder(app())).setup();
        assertTrue(app().isInForeground());
        login.pause().stop();
        assertFalse(app().isInForeground());
    }

    /** J1 + J9: the launcher opens the splash, which shows the intro on the first run; skipping it returns to the buttons. */
    @Test
    public void firstLaunchShowsTheIntroThenTheSignInButtons() throws Exception {
        Activity entry = open(new AppEntry.AppEntryIntent(app()));
        assertTrue(entry.isFinishing());
        SplashActivity splash = open(started(SplashActivity.class));
        Intent intro = started(IntroActivity.class);
        assertTrue(prefs().isIntroShown());

        IntroActivity introScreen = open(intro);
        click(introScreen, IdRes.btnSkip);
        assertTrue(introScreen.isFinishing());
        splashFragment(splash).onActivityResult(24234, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, splash.findViewById(IdRes.btnLogin).getVisibility());
        assertEquals(View.GONE, splash.findViewById(IdRes.pbLoginProgress).getVisibility());
    }

    /** J3: the Google button opens Google's sign-in; a result without an account shows the sign-in error. */
    @Test
    public void googleSignInWithoutAnAccountShowsTheSignInError() throws Exception {
        SplashActivity splash = open(new SplashActivity.LaunchIntent(app(), false, 1));
        click(splash, IdRes.btnUseGoogle);
        Intent google = Shadows.shadowOf(splash).getNextStartedActivityForResult().intent;
        assertNotNull(google);

        splashFragment(splash).onActivityResult(102, Activity.RESULT_OK, new Intent());
        assertNotNull(dialog(splash, "SignInErrorDialogTag"));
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
        assertNotNull(dialog(login, "PasswordTag"));

        type(login, IdRes.etEmailUsername, "nobody" + System.nanoTime());
        click(login, IdRes.tvResetPassword);
        assertNotNull(dialog(login, "ResetErrorTag"));
    }

    /** J7: leaving the e-mail field asks the backend for a free username and fills it in. */
    @Test
    public void registerSuggestsAUsername() throws Exception {
        String email = "reg" + System.nanoTime() + "@example.org";
        RegisterActivity register = open(new RegisterActivity.RegisterActivityIntent(app()));
        EditText etEmail = register.findViewById(IdRes.etEmail);
        etEmail.requestFocus();
        etEmail.setText(email);
        register.findViewById(IdRes.etPassword).requestFocus();
        EditText etUsername = register.findViewById(IdRes.etUsername);
        TestBackend.waitFor(() -> etUsername.getText().length() > 0);
        assertEquals(email.split("@")[0], etUsername.getText().toString());
    }

    /** J8: logging out returns to the entry screen and clears the stored session. */
    @Test
    public void logoutReturnsToEntryAndClearsSession() throws Exception {
        TestBackend.signInNewUser();
        SplashActivity splash = open(new SplashActivity.LaunchIntent(app(), false, 0));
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
        // the tile opened the grade menu; the user picks its first grade
        androidx.appcompat.widget.PopupMenu grades = new androidx.appcompat.widget.PopupMenu(screen, screen.findViewById(IdRes.rvLanguages));
        grades.inflate(MenuIds.menu_language_grade);
        Fragment grid = screen.getSupportFragmentManager().findFragmentById(IdRes.flContainer);
        ((androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener) grid).onMenuItemClick(grades.getMenu().getItem(0));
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
        assertFalse(api(LanguageApi.class).getLangAndLevel().execute().body().isEmpty());
    }

    /** J14: on the landing page a visitor who is not signed in is sent to the entry screen. */
    @Test
    public void landingPageSendsVisitorsToSignIn() throws Exception {
        LandingPageActivity page = open(new Intent(app(), LandingPageActivity.class));
        click(page, IdRes.btCta1);
        started(AppEntry.class);
        assertTrue(page.isFinishing());
    }

}
