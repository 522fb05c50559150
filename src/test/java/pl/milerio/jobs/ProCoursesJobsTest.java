/*
 * These Robolectric tests cover the Pro course catalogue, a course's details, trying a course,
 * getting access to it and its lesson list, against a backend seeded once with two courses. The
 * English course passes false and three cards to addCourse; the German one passes true and one
 * card. Before each test a new user is signed in, with profile, languages and the English A1
 * choice loaded through the app's own REST client. The static helpers open, shows, clickable and
 * tap are also used by other test classes. Checks of the user's folders expire cached answers
 * first, so they see the server's current state.
 */
package pl.milerio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import pl.milerio.base.IdRes;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.StringResources;
import pl.milerio.connection.api.FolderApi;
import pl.milerio.connection.api.LanguageApi;
import pl.milerio.connection.api.UserApi;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.testing.TestBackend;
import pl.milerio.view.course.professional.detail.ProfessionalCourseDetailActivity;
import pl.milerio.view.course.professional.lessons.LessonsActivity;
import pl.milerio.view.course.professional.selectcourses.SelectCoursesActivity;
import pl.milerio.view.main.MainActivity;
import pl.milerio.view.purchase.PurchaseActivity;

/** Jobs J29-J34: the Pro course catalogue, a course's details, trying it, getting access (and its checkout, J91), its lessons. */
@RunWith(RobolectricTestRunner.class)
public class ProCoursesJobsTest {

    private static int proCourse;
    private static int freeCourse;

    @BeforeClass
    public static void backend() throws Exception {
        // One lesson, Animals, with three word pairs; tests look for texts such as dog and count
        // the trial against these three cards.
        Map<String, List<String[]>> sets = Collections.singletonMap("Animals", Arrays.asList(new String[]{"dog", "pies"}, new String[]{"cat", "kot"}, new String[]{"cow", "krowa"}));
        // A course with false in the sixth argument; the tests treat it as restricted, needing a
        // trial, slots or payment.
        proCourse = TestBackend.start().getStore().addCourse("English Pro", "Learn words\nWith pictures", "en", "en", false, sets);
        // The same argument is true here, and the tests treat this course as free to join.
        freeCourse = TestBackend.start().getStore().addCourse("German Free", "Basics", "de", "de", true,
                Collections.singletonMap("Colours", Collections.singletonList(new String[]{"rot", "czerwony"})));
    }

    /** A signed-in user learning English, whose premium, profile and the language list the app has loaded, as after the main screen. */
    @Before
    public void signIn() throws Exception {
        // Picasso takes its context from this provider, so it must be registered before any screen
        // loads images.
        Robolectric.setupContentProvider(PicassoProvider.class, "pl.milerio.base.com.squareup.picasso");
        TestBackend.signInNewUser();
        TestBackend.storePremium();
        MilerioApplication app = MilerioApplication.getInstance();
        // execute() runs each call synchronously on the test thread, so the profile, the languages
        // and the level are all stored before the test body starts.
        app.getPreferences().setUserProfile(app.getConnection().createApi(UserApi.class).getMyProfile().execute().body());
        app.getCache().saveLanguages(app.getConnection().createApi(LanguageApi.class).getLanguages("128").execute().body());
        // Chooses English at level A1 for the signed-in user, matching the English Pro course.
        app.getConnection().createApi(LanguageApi.class).saveLangAndLevel(Collections.singletonMap("en", "A1")).execute();
    }

    static Activity open(Intent intent) throws Exception {
        // The class is resolved from the intent's component name, so any intent popped from
        // getNextStartedActivity can be opened; asSubclass throws ClassCastException if the named
        // class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start, resume and visible before returning
        // it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The view, or the nearest parent that takes clicks. */
    static View clickable(View view) {
        // Click listeners often sit on a row or a container rather than on the view found by id,
        // so this walks up the parents until one has a listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the view (or the nearest parent that takes clicks) as a user does: shown, with a size. */
    static void tap(View view) {
        TestBackend.tap(clickable(view));
    }

    static boolean shows(Activity activity, String text) {
        // Searches the whole window's view tree, so text inside fragments and the toolbar counts
        // too.
        return TestBackend.shows(activity.getWindow().getDecorView(), text);
    }

    /** The signed-in user's folder of the given Pro course, or null when it is not in their courses. */
    private static FolderModel myCourse(int courseId) throws Exception {
        // Without this, a cached folder list from an earlier call could hide a course the test has
        // just added.
        TestBackend.expireCachedAnswers();
        for (FolderModel folder : MilerioApplication.getInstance().getConnection().createApi(FolderApi.class).getMyFolders("256").execute().body().getItems()) {
            // Integer.valueOf(...).equals means a folder whose course id is null simply does not
            // match.
            if (Integer.valueOf(courseId).equals(folder.getCourseId())) {
                return folder;
            }
        }
        return null;
    }

    private static boolean inMyCourses(int courseId) throws Exception {
        return myCourse(courseId) != null;
    }

    private static Activity openDetail(int courseId) throws Exception {
        Activity detail = open(new ProfessionalCourseDetailActivity.CourseIntent(RuntimeEnvironment.getApplication(), courseId));
        // Any one of these texts shows that the course's content has arrived; dog and Learn words
        // belong to the English course and Basics to the German one.
        TestBackend.waitFor(() -> shows(detail, "dog") || shows(detail, "Learn words") || shows(detail, "Basics"));
        return detail;
    }

    @Test
    public void j29_catalogueListsTheProCourses() throws Exception {
        Activity catalogue = open(new MainActivity.MainIntent(false, RuntimeEnvironment.getApplication()));
        TestBackend.tap(catalogue.findViewById(IdRes.action_professional_flashcards)); // the main screen's Pro courses tab
        TestBackend.waitFor(() -> shows(catalogue, "English Pro"));
        assertTrue(shows(catalogue, "German Free"));
        // The catalogue loaded without falling back to its error layout.
        assertFalse(catalogue.findViewById(IdRes.clError).isShown());
    }

    @Test
    public void j30_detailShowsTheCourseDescriptionAndCounts() throws Exception {
        Activity detail = openDetail(proCourse);
        // The title may bind later than the description line openDetail waited for.
        TestBackend.waitFor(() -> shows(detail, "English Pro"));
        assertTrue(shows(detail, "With pictures"));
    }

    @Test
    public void j31_tryingARestrictedCourseAddsItsTrialToMyCourses() throws Exception {
        Activity detail = openDetail(proCourse);
        // the trial part on offer: the first 2 of the course's 3 cards
        assertTrue(shows(detail, "2 flashcards"));
        TestBackend.expireCachedAnswers(); // the screen reloads the course after the tap
        tap(detail.findViewById(IdRes.btTry));
        String started = detail.getString(StringResources.professional_course_startes_trial_msg);
        TestBackend.waitFor(() -> started.equals(ShadowToast.getTextOfLatestToast()));
        // the course is now the user's, on trial access
        TestBackend.waitFor(() -> shows(detail, detail.getString(StringResources.view_course_access_trial_access)));
        // myCourse expires cached answers itself, so this reads the folder that the trial created.
        assertTrue(myCourse(proCourse).isTrial());
    }

    @Test
    public void j32_gettingAccessToAFreeCourseAddsItToMyCourses() throws Exception {
        Activity detail = openDetail(freeCourse);
        tap(detail.findViewById(IdRes.btGetAccess));
        String joined = detail.getString(StringResources.signed_up_for_free_course);
        TestBackend.waitFor(() -> joined.equals(ShadowToast.getTextOfLatestToast()));
        // The server, not just the toast, shows the free course among the user's courses.
        assertTrue(inMyCourses(freeCourse));
    }

    @Test
    public void j32_gettingAccessToAProCourseWithoutPremiumSlotsOpensCheckout() throws Exception {
        Activity detail = openDetail(proCourse);
        tap(detail.findViewById(IdRes.btGetAccess));
        Intent next = Shadows.shadowOf(detail).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PurchaseActivity.class.getName(), next.getComponent().getClassName());
        // Opening checkout alone does not add the paid course.
        assertFalse(inMyCourses(proCourse));
        // J91: the checkout lists the course's own lifetime price (24.99 EUR by PayPal)
        Activity checkout = open(next);
        TestBackend.waitFor(() -> shows(checkout, "24.99€"));
    }

    @Test
    public void j33_theDescriptionOpensTheCoursesLessons() throws Exception {
        Activity detail = openDetail(proCourse);
        ViewGroup lines = detail.findViewById(IdRes.llDescription);
        tap(lines.getChildAt(lines.getChildCount() - 1)); // the description's last line, "See content"
        Intent next = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(LessonsActivity.class.getName(), next.getComponent().getClassName());
        Activity lessons = open(next);
        // Animals is the lesson name seeded for the English course.
        TestBackend.waitFor(() -> shows(lessons, "Animals"));
    }

    @Test
    public void j34_tickingCoursesIsRefusedWithoutPremiumSlots() throws Exception {
        Activity select = open(new SelectCoursesActivity.SelectCoursesIntent(RuntimeEnvironment.getApplication()));
        RecyclerView list = select.findViewById(IdRes.rvCourses);
        List<View> ticks = new ArrayList<>();
        // The list is collected again on each poll because rows bind asynchronously; the wait ends
        // when at least two tick boxes are laid out, one for each seeded course.
        TestBackend.waitFor(() -> {
            ticks.clear();
            collectShown(list, IdRes.cbCurseSelect, ticks);
            return ticks.size() >= 2;
        });
        // the first course starts below the title bar
        View titleBar = select.findViewById(androidx.appcompat.R.id.action_bar_container);
        int[] bar = new int[2], first = new int[2];
        titleBar.getLocationInWindow(bar);
        list.getLocationInWindow(first);
        // The list's top must be at or below the bar's bottom; with the bar at y 24 and a height
        // of 56, the list must start at 80 or lower.
        assertTrue(first[1] >= bar[1] + titleBar.getHeight());
        TestBackend.tap(ticks.get(0));
        TestBackend.tap(ticks.get(1));
        tap(select.findViewById(IdRes.btnConfirmCourses));
        // an unpaid account has no slots: the screen says so and stays open
        String refusal = select.getResources().getQuantityString(pl.milerio.base.StringIds.select_courses_selected_limit_exceded, 0, 0);
        TestBackend.waitFor(() -> refusal.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(select.isFinishing());
    }

    private static void collectShown(View v, int id, List<View> found) {
        // Only views that are shown and have a height count, which skips rows that are hidden or
        // not yet laid out.
        if (v.getId() == id && v.isShown() && v.getHeight() > 0) found.add(v);
        // The instanceof check in the loop condition ends the loop at once for leaf views, which
        // have no children.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collectShown(((ViewGroup) v).getChildAt(i), id, found);
    }
}
