/*
 * Runs user journeys through the main screen, the course list, the course screen, course settings
 * and the lesson screen under Robolectric. Each test signs a new user in and seeds data through
 * the app's own API clients. It then opens a screen with open, which records the controller in
 * opened for teardown. The screen is driven with TestBackend's taps, swipes and menu choices, and
 * waitFor polls until the views or the server reach the expected state. Helpers such as listed,
 * row and idle turn the recycler and the looper into lists and states a test can assert on, and
 * saved changes are confirmed by reading the server back through the same API.
 */
package pl.milerio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.util.NavTab;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.R;
import pl.milerio.connection.api.CourseApi;
import pl.milerio.connection.api.FlashcardApi;
import pl.milerio.connection.api.FolderApi;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.testing.TestBackend;
import pl.milerio.view.course.CourseTabActivity;
import pl.milerio.view.course.mycourses.MyCoursesListFragment;
import pl.milerio.view.course.professional.detail.ProfessionalCourseDetailActivity;
import pl.milerio.view.course.settings.CourseSettingsActivity;
import pl.milerio.view.lesson.details.LessonTabActivity;
import pl.milerio.view.main.MainActivity;
import pl.milerio.view.main.MainFragment;

/**
 * Jobs of the main screen and the user's courses (J18-J28, J35, J36), run through the app's own
 * screens against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursesJobsTest {

    /**
     * Every controller built through open is collected here and handed to TestBackend.closeScreens
     * after each test, so no activity outlives its test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Started once for the class; joinedCourse calls TestBackend.start() again only to reach the
     * store on the returned object.
     */
    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    /**
     * Runs before every test. The first argument to set is null because the reflected field is
     * static.
     */
    @org.junit.Before
    public void imageLoader() throws Exception {
        // Material's snackbar queue is one static object: a snackbar an earlier test left showing
        // (its timeout went with that test's looper) would hold back every later one
        java.lang.reflect.Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        snackbars.setAccessible(true);
        snackbars.set(null, null);
        // on a device the manifest merger adds Picasso's provider, which hands it the context
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    }

    /**
     * Runs even when a test fails, so the next test starts without screens left open.
     */
    @After
    public void closeScreens() {
        TestBackend.closeScreens(opened);
    }

    // ---- helpers ----

    private static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A new proxy on the app's own connection each call, so seeding and read-backs reach the same
     * backend the screens use.
     */
    private static FolderApi folders() {
        return MilerioApplication.getInstance().getConnection().createApi(FolderApi.class);
    }

    /** Signs a new user in as the login screen does: token, then the premium record. */
    private static void signIn() throws Exception {
        // Order matters: the token comes before the premium record.
        TestBackend.signInNewUser();
        TestBackend.storePremium();
    }

    /**
     * A non-success Retrofit response has no body, so a refused creation fails the test here with
     * a NullPointerException.
     */
    private static int newFolder(String name) throws Exception {
        return folders().createFolder(name).execute().body().getId();
    }

    private static FolderModel folder(int id) throws Exception {
        return folders().getFolder(id).execute().body();
    }

    /** A free Pro course with two lessons, joined by the signed-in user; returns the folder id. */
    private static int joinedCourse(String name) throws Exception {
        return joinedCourse(name, true);
    }

    /** The same course, free or restricted (joined as its trial, as "Try" does); returns the folder id. */
    private static int joinedCourse(String name, boolean free) throws Exception {
        // A LinkedHashMap keeps the lessons in insertion order. Lesson 1 holds two cards and
        // lesson 2 one card, three in all; the "3" and "2 FLASHCARDS" checks below count on these
        // sizes.
        Map<String, List<String[]>> sets = new LinkedHashMap<>();
        sets.put(name + " lesson 1", Arrays.asList(new String[]{"casa", "house"}, new String[]{"perro", "dog"}));
        sets.put(name + " lesson 2", Arrays.<String[]>asList(new String[]{"gato", "cat"}));
        // The course is written straight into the backend's store and then joined over the API;
        // the id returned is that of the folder the join creates, not the course id.
        int courseId = TestBackend.start().getStore().addCourse(name, "desc", "es", "en", free, sets);
        return MilerioApplication.getInstance().getConnection().createApi(CourseApi.class).joinCourse(courseId).execute().body().getId();
    }

    /**
     * setup takes the activity through create, start and resume. The controller is recorded before
     * idle, so a failure while idling still leaves it closed by closeScreens.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        idle();
        return c.get();
    }

    /** A finger on the screen over the view's middle (a tour prompt over it takes the touch). */
    private static void tapOnScreen(Activity a, View target) {
        // The window location plus half the size gives the centre: a view at (100, 200) that is 40
        // by 20 px is touched at (120, 210).
        int[] at = new int[2];
        target.getLocationInWindow(at);
        float x = at[0] + target.getWidth() / 2f, y = at[1] + target.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            // Dispatched to the decor view rather than the target, so whichever view lies on top
            // at that point gets the touch; down and up share the same timestamp.
            a.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, x, y, 0));
        }
        org.robolectric.shadows.ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    private static void idle() throws Exception {
        // Five short rounds let background threads post their results, and each round runs what
        // has been posted so far.
        for (int i = 0; i < 5; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private static boolean shows(Activity a, String text) {
        return TestBackend.shows(a.getWindow().getDecorView(), text);
    }

    /**
     * Ids are looked up by name at run time; an unknown name gives 0, so findViewById then returns
     * null.
     */
    private static int id(String name) {
        return ctx().getResources().getIdentifier(name, "id", ctx().getPackageName());
    }

    private MainActivity openMain() throws Exception {
        return open(MainActivity.class, new MainActivity.MainIntent(false, ctx()));
    }

    private static MainFragment mainFragment(FragmentActivity a) {
        return (MainFragment) a.getSupportFragmentManager().findFragmentByTag(MainFragment.TAG);
    }

    private static MyCoursesListFragment coursesTab(FragmentActivity a) {
        // The courses tab is a child of MainFragment, found by the tag its NavTab entry gives.
        return (MyCoursesListFragment) mainFragment(a).getChildFragmentManager().findFragmentByTag(NavTab.COURSES.getFragmentTag());
    }

    /** The course names the list shows now, in order, its rows scrolled into sight as a user does (marker rows left out). */
    private static List<String> listed(MyCoursesListFragment f) {
        // The loop rereads the adapter's count on every pass. With no adapter or no items the
        // result is an empty list.
        RecyclerView rv = f.getView().findViewById(id("rvCourses"));
        List<String> names = new ArrayList<>();
        for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
            // Scrolling and idling make the row bound and laid out; a position still not bound
            // gives a null holder and is skipped.
            rv.scrollToPosition(i);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(i);
            TextView name = row == null ? null : row.itemView.findViewById(id("tvName"));
            // Only rows with a shown, non-zero-height name are counted, which leaves out rows
            // without a tvName.
            if (name != null && name.isShown() && name.getHeight() > 0) names.add(name.getText().toString());
        }
        return names;
    }

    /** Swipes the row to the left as a user does, so the actions behind it show. */
    private static void swipeOpen(View row) {
        TestBackend.frame();
        long t = android.os.SystemClock.uptimeMillis();
        // Starts at 90% of the row's width, 16 px from its top. The ten moves step left by a tenth
        // of that start each 10 ms: width 1000 gives 900, 810, ... 0.
        float x = row.getWidth() * 0.9f;
        float y = 16;
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            row.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x - i * x / 10, y, 0));
        }
        // Lifted at 110 ms, just after the last move at 100 ms, at x 0.
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 110, android.view.MotionEvent.ACTION_UP, 0, y, 0));
        TestBackend.frame();
        // The last child is taken as the front of the row. It counts as open once its right edge
        // is at or left of the first child's left edge.
        View front = ((ViewGroup) row).getChildAt(((ViewGroup) row).getChildCount() - 1);
        assertTrue("the row did not open", front.getRight() <= ((ViewGroup) row).getChildAt(0).getLeft());
    }

    /** The tab of a TabLayout at this position, as a user sees it. */
    private static View tab(Activity a, String tabLayout, int position) {
        // A TabLayout's first child is its strip of tab views; position indexes into that strip.
        return ((ViewGroup) ((ViewGroup) a.findViewById(id(tabLayout))).getChildAt(0)).getChildAt(position);
    }

    /** Taps the tab; the screen is drawn frame by frame while its pager slides to the tab's page (a pager scrolls as it is drawn). */
    private static void tapTab(Activity a, String tabLayout, int position, String pager) throws Exception {
        TestBackend.tap(tab(a, tabLayout, position));
        androidx.viewpager.widget.ViewPager pages = a.findViewById(id(pager));
        // Drawn until the pager's scroll matches the page: position 1 with a 480 px wide pager
        // waits for scrollX 480.
        TestBackend.drawUntil(a.getWindow().getDecorView(), () -> pages.getScrollX() == position * pages.getWidth());
    }

    /** Opens the main screen's add menu with its button. */
    private static void openAddMenu(MainActivity main) {
        TestBackend.tap(main.findViewById(id("fabAdd")));
        // The wait lets the add menu's rows finish scaling in before they are tapped.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS); // the rows scale in
    }

    // ---- J18 ----

    @Test
    public void mainScreenSwitchesTabsAndOffersAddCourse() throws Exception {
        signIn();
        MainActivity main = openMain();
        MainFragment mf = mainFragment(main);
        // The main screen opens on the courses tab.
        assertTrue(coursesTab(main).isVisible());

        // Tapping the search item switches the main screen to the search tab and hides the courses
        // tab.
        TestBackend.tap(main.findViewById(id("action_search")));
        idle();
        assertFalse(coursesTab(main).isVisible());
        // The search tab is picked from the main fragment's list by the position NavTab gives it.
        assertTrue(mf.getFragments().get(NavTab.SEARCH.getPosition()).isVisible());

        TestBackend.pressBack(main.getWindow()); // back returns to the courses tab first
        idle();
        assertTrue(coursesTab(main).isVisible());
        assertFalse(main.isFinishing());

        openAddMenu(main);
        TestBackend.tap(main.findViewById(id("tvAddCourse")));
        idle();
        // The add-course row opens the create-folder dialog, found by its tag.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("CreateFolderDialog"));
        // Choosing a row closes the menu, so the overlay behind it is no longer shown.
        assertFalse(main.findViewById(id("overlay")).isShown());
    }

    // ---- J19 ----

    @Test
    public void myCoursesShowTodaysCountAndRefresh() throws Exception {
        signIn();
        joinedCourse("Spanish basics");
        MainActivity main = openMain();
        MyCoursesListFragment list = coursesTab(main);
        // The list loads asynchronously, so the row is polled for before it is read.
        TestBackend.waitFor(() -> listed(list).contains("Spanish basics"));
        idle();
        View spanish = row(list, "Spanish basics");
        // The joined course has 2 + 1 = 3 new cards, so the row's count shows 3 followed by a line
        // break.
        assertTrue(TestBackend.shows(spanish, "3\n"));

        // the first-run tour: the user taps each highlighted control, and after search come the course row's prompts
        org.robolectric.shadows.ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        tapOnScreen(main, main.findViewById(id("fabAdd")));
        tapOnScreen(main, main.findViewById(id("action_search")));
        tapOnScreen(main, spanish.findViewById(id("tvAction")));
        tapOnScreen(main, spanish.findViewById(id("viewDetails")));
        // Each tapped prompt is stored in the preferences under TapTargetMyCourse plus the step
        // name.
        for (String step : Arrays.asList("FabAdd", "Search", "Study", "Details")) {
            assertTrue(step, MilerioApplication.getInstance().getPreferences().isTapTargetShown("TapTargetMyCourse" + step));
        }

        // A folder added on the server only appears in the list after the refresh.
        newFolder("Added elsewhere");
        list.onRefresh(); // pull to refresh: Robolectric can't drag the list down
        TestBackend.waitFor(() -> listed(list).contains("Added elsewhere"));
    }

    // ---- J20 ----

    @Test
    public void filterAndSortMyCoursesWithTheFilterPanel() throws Exception {
        signIn();
        newFolder("Verbs");
        newFolder("Animals");
        newFolder("Irregular verbs");
        MainActivity main = openMain();
        MyCoursesListFragment list = coursesTab(main);
        TestBackend.waitFor(() -> listed(list).contains("Irregular verbs"));

        sortByName(main);
        List<String> all = listed(list);
        // Sorting by name orders the three courses alphabetically: Animals, then Irregular verbs,
        // then Verbs.
        assertTrue(all.indexOf("Animals") < all.indexOf("Irregular verbs"));
        assertTrue(all.indexOf("Irregular verbs") < all.indexOf("Verbs"));

        androidx.appcompat.widget.SearchView search = main.findViewById(id("etSearch"));
        assertTrue(search.isShown() && search.getHeight() > 0);
        search.setQuery("Verbs", false); // typed into the search field, capitalised as keyboards do
        TestBackend.waitFor(() -> !listed(list).contains("Animals"));
        // The query "Verbs" keeps both "Verbs" and "Irregular verbs", so the match ignores case
        // and position within the name.
        assertTrue(listed(list).containsAll(Arrays.asList("Verbs", "Irregular verbs")));

        search.setQuery("", false);
        // Clearing the query brings back every course.
        TestBackend.waitFor(() -> listed(list).contains("Animals"));

        // "My own" keeps only the user's own sets
        TestBackend.tap(main.findViewById(id("chipOwnCourses")));
        TestBackend.waitFor(() -> !listed(list).contains("Animals"));
        // The three folders made by this test are left out; only the account's own sets remain.
        assertEquals(Arrays.asList("My sets"), listed(list)); // the account's own sets, as the backend names them
        TestBackend.tap(main.findViewById(id("chipOwnCourses")));
        TestBackend.waitFor(() -> listed(list).contains("Animals"));
    }

    /** Opens the filter panel from the action bar and picks "name" from its sort list. */
    private static void sortByName(MainActivity main) throws Exception {
        // The filter menu item opens the sort and filter panel.
        TestBackend.chooseMenuItem(main, id("action_filter"));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS); // the panel slides in
        android.widget.Spinner sort = main.findViewById(id("spinnerSort"));
        assertTrue(sort.isShown() && sort.getHeight() > 0);
        // Index 1 of the sort spinner is the "name" order.
        sort.setSelection(1); // Robolectric can't open a spinner's drop-down: set the row the user picks
        idle();
    }

    // ---- J21 ----

    @Test
    public void pinMovesCourseToTopAndIsSaved() throws Exception {
        // The folder id is kept so the pin can be read back from the server.
        signIn();
        int later = newFolder("Zulu words");
        newFolder("Alpha words");
        MainActivity main = openMain();
        MyCoursesListFragment list = coursesTab(main);
        TestBackend.waitFor(() -> listed(list).contains("Zulu words"));
        // Sorted by name, "Zulu words" sits below "Alpha words", so reaching index 0 can only come
        // from the pin.
        sortByName(main);
        // Choosing the filter item a second time closes the panel, so the course rows can be
        // reached.
        TestBackend.chooseMenuItem(main, id("action_filter")); // the panel slides away from the sorted list
        org.robolectric.shadows.ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);

        View zulu = row(list, "Zulu words");
        swipeOpen(zulu);
        TestBackend.tap(zulu.findViewById(id("ibPin")));
        TestBackend.waitFor(() -> listed(list).indexOf("Zulu words") == 0);
        // The pin is also saved on the server, not only reordered in the list.
        assertTrue(folder(later).isPin());
    }

    // ---- J22 ----

    @Test
    public void hideCourseThenRestoreIt() throws Exception {
        signIn();
        int id = joinedCourse("Hide me");
        MainActivity main = openMain();
        MyCoursesListFragment list = coursesTab(main);
        TestBackend.waitFor(() -> listed(list).contains("Hide me"));

        // Cached answers are expired before each change, so the reload that follows fetches new
        // server data.
        TestBackend.expireCachedAnswers();
        View toHide = row(list, "Hide me");
        swipeOpen(toHide);
        TestBackend.tap(toHide.findViewById(id("ibHide")));
        // the list reloads itself on the event: the course leaves it for the hidden section
        TestBackend.waitFor(() -> !listed(list).contains("Hide me"));
        assertTrue(folder(id).isHidden());

        // Tapping the list's show-hidden row opens the hidden section.
        TestBackend.tap(row(list, main.getString(pl.milerio.base.StringResources.my_courses_show_hidden)));
        TestBackend.waitFor(() -> listed(list).contains("Hide me"));
        TestBackend.expireCachedAnswers();
        // In the hidden section the course's row offers Restore.
        View hiddenRow = row(list, main.getString(pl.milerio.base.StringResources.my_courses_restore));
        assertTrue(TestBackend.shows(hiddenRow, "Hide me"));
        // The row's action area restores the course.
        TestBackend.tap(hiddenRow.findViewById(id("llAction")));
        // back among the courses, the row offers Study instead of Restore
        String study = main.getString(pl.milerio.base.StringResources.my_courses_list_learn_button);
        // row throws checked exceptions, which a waitFor condition cannot pass on, so they are
        // rethrown as AssertionError.
        TestBackend.waitFor(() -> {
            try {
                return TestBackend.shows(row(list, "Hide me"), study);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertFalse(folder(id).isHidden());
        // The restore also shows a confirmation toast.
        assertEquals(main.getString(pl.milerio.base.StringResources.course_details_restored_course_msg), ShadowToast.getTextOfLatestToast());
    }

    /** The row of the list that shows this text, scrolled to as a user does. */
    private static View row(MyCoursesListFragment f, String text) throws Exception {
        // Finds the row through TestBackend.myCoursesRow with a predicate on the row's texts.
        return TestBackend.myCoursesRow(f.getActivity(), r -> TestBackend.shows(r, text));
    }

    // ---- J23 ----

    @Test
    public void deleteCourseUnlessUndone() throws Exception {
        signIn();
        int kept = newFolder("Keep me");
        int gone = newFolder("Delete me");
        MainActivity main = openMain();
        MyCoursesListFragment list = coursesTab(main);
        TestBackend.waitFor(() -> listed(list).contains("Delete me"));

        // As with the system's "remove animations" setting: under Robolectric a running animation
        // moves the clock on frame by frame, past the undo bar's two seconds before a tap.
        setAnimationScale(0f);
        try {
            View keep = row(list, "Keep me");
            swipeOpen(keep);
            TestBackend.tap(keep.findViewById(id("ibDelete")));
            // The row leaves the list at once, while the deletion still waits for a possible undo.
            TestBackend.waitFor(() -> !listed(list).contains("Keep me")); // the row leaves at once
            TestBackend.waitFor(() -> {
                TestBackend.frame(); // the snackbar slides in
                return main.findViewById(com.google.android.material.R.id.snackbar_action) != null;
            });
            // Tapping the snackbar's action undoes the deletion of "Keep me".
            TestBackend.tap(main.findViewById(com.google.android.material.R.id.snackbar_action));

            View delete = row(list, "Delete me");
            swipeOpen(delete);
            TestBackend.tap(delete.findViewById(id("ibDelete")));
            TestBackend.waitFor(() -> {
                try {
                    // With no undo, "Delete me" disappears from the server, which then answers
                    // 404.
                    return folders().getFolder(gone).execute().code() == 404;
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
            // The short wait leaves time for an undone deletion to reach the server before "Keep
            // me" is checked.
            Thread.sleep(400);
            assertEquals(200, folders().getFolder(kept).execute().code());
        } finally {
            // Restored in finally because the animator duration scale is shared by the whole
            // process and would carry into later tests.
            setAnimationScale(1f);
        }
    }

    // ---- J24 ----

    @Test
    public void createCourseFromTheAddMenu() throws Exception {
        signIn();
        MainActivity main = openMain();
        MyCoursesListFragment list = coursesTab(main);
        openAddMenu(main);
        // This test picks the add-course button, unlike the add-course row tapped on the main
        // screen earlier.
        TestBackend.tap(main.findViewById(id("fabAddCourse")));
        idle();
        Fragment dialog = main.getSupportFragmentManager().findFragmentByTag("CreateFolderDialog");
        // The dialog's views are searched from its own window's decor view, not from the activity.
        View root = ((androidx.fragment.app.DialogFragment) dialog).getDialog().getWindow().getDecorView();
        ((EditText) root.findViewById(id("etFolderName"))).setText("Travel phrases");
        // Cached answers are expired before OK, so the list's reload after creation sees the new
        // folder.
        TestBackend.expireCachedAnswers();
        TestBackend.tap(root.findViewById(id("btnOk")));

        TestBackend.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(main.getString(pl.milerio.base.StringResources.main_course_created_toast), ShadowToast.getTextOfLatestToast());
        boolean found = false;
        // found ends true if any of the user's folders has the new name.
        for (FolderModel f : folders().getMyFolders("256").execute().body().getItems()) found |= "Travel phrases".equals(f.getName());
        assertTrue(found);
        // the list reloads itself on the event
        TestBackend.waitFor(() -> listed(list).contains("Travel phrases"));
    }

    // ---- J25 ----

    @Test
    public void courseScreenShowsHeaderAndCounts() throws Exception {
        signIn();
        int id = joinedCourse("Italian start");
        // Motivation and new-card count are set on the server before the screen opens, so the
        // screen must load them.
        folders().setFolderMotivation(id, "Trip to Rome").execute();
        folders().setFolderNewCount(id, 2).execute();
        CourseTabActivity a = open(CourseTabActivity.class, new CourseTabActivity.IntentBuilder(ctx(), folder(id)));
        TestBackend.waitFor(() -> shows(a, "Italian start"));
        TextView motivation = a.findViewById(id("etMotivation"));
        assertEquals("Trip to Rome", motivation.getText().toString());
        // 2 new cards for today out of 3 (the day's limit), no repeats yet
        TestBackend.waitFor(() -> TestBackend.shows(a.findViewById(id("categoryNew")), "2 FLASHCARDS"));
        View repeats = a.findViewById(id("categoryRepeats"));
        repeats.requestRectangleOnScreen(new android.graphics.Rect(0, 0, repeats.getWidth(), repeats.getHeight()), true); // below the fold: scrolled to, as a user does
        // The repeats category shows zero, because no card of the course has been answered yet.
        assertTrue(TestBackend.shows(repeats, "0 FLASHCARDS"));
    }

    // ---- J26 ----

    @Test
    public void renameResetAndMotivationAreSaved() throws Exception {
        signIn();
        int id = newFolder("Old name");
        CourseTabActivity a = open(CourseTabActivity.class, new CourseTabActivity.IntentBuilder(ctx(), folder(id)));
        TestBackend.waitFor(() -> shows(a, "Old name"));
        // The change-name menu item opens a text dialog, found by its fragment class.
        TestBackend.chooseMenuItem(a, id("action_change_name"));
        idle();
        Fragment rename = TestBackend.findFragment(a.getSupportFragmentManager(), pl.milerio.dialogs.EditTextDialogFragment.class);
        AlertDialog renameDialog = (AlertDialog) ((androidx.fragment.app.DialogFragment) rename).getDialog();
        EditText newName = renameDialog.findViewById(id("etText"));
        // The dialog starts filled with the folder's current name.
        assertEquals("Old name", newName.getText().toString());
        newName.setText("New name");
        TestBackend.tap(renameDialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // The new name must appear both on the screen and, polled below, on the server.
        TestBackend.waitFor(() -> shows(a, "New name"));
        TestBackend.waitFor(() -> {
            try {
                return "New name".equals(folder(id).getName());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        EditText motivation = a.findViewById(id("etMotivation"));
        assertTrue(motivation.requestFocus()); // the user taps the field
        motivation.setText("Every day");
        // The motivation is saved only when its confirm button is tapped.
        TestBackend.tap(a.findViewById(id("btnConfirmMotivation")));
        TestBackend.waitFor(() -> {
            try {
                return "Every day".equals(folder(id).getMotivation());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        TestBackend.chooseMenuItem(a, id("action_reset"));
        idle();
        // The reset asks for confirmation; the latest dialog is that question, and its positive
        // button confirms it.
        TestBackend.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        TestBackend.waitFor(() -> a.getString(pl.milerio.base.R.string.course_details_reset_done_message).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * ValueAnimator.setDurationScale is not public, so it is called by reflection; a scale of 0
     * makes animations end at once.
     */
    private static void setAnimationScale(float scale) {
        org.robolectric.util.ReflectionHelpers.callStaticMethod(android.animation.ValueAnimator.class, "setDurationScale",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(float.class, scale));
    }

    // ---- J27 ----

    @Test
    public void courseLessonsListOpensALesson() throws Exception {
        signIn();
        int id = joinedCourse("German nouns");
        CourseTabActivity a = open(CourseTabActivity.class, new CourseTabActivity.IntentBuilder(ctx(), folder(id)));
        // Page 1 of the course pager holds the lessons list.
        tapTab(a, "tlCourse", 1, "vpCourse");
        TestBackend.waitFor(() -> shows(a, "German nouns lesson 2"));
        RecyclerView rv = a.findViewById(id("rvLessons"));
        // The course has exactly its two lessons.
        TestBackend.waitFor(() -> rv.getChildCount() == 2);
        // The first row is lesson 1, so the lesson screen starts with that lesson's name.
        TestBackend.tap(rv.getChildAt(0));
        // The started intent is read without running the lesson screen.
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(LessonTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("German nouns lesson 1", next.getStringExtra("LESSON_NAME"));
    }

    // ---- J28 ----

    private static PreferenceFragmentCompat courseSettings(FragmentActivity a) {
        // Takes the first fragment of the activity's manager to be the preference screen.
        return (PreferenceFragmentCompat) a.getSupportFragmentManager().getFragments().get(0);
    }

    /** Taps the "count new flashcards" row, sets the picker to the number and taps OK. */
    private static void pickNewCount(FragmentActivity a, int number) throws Exception {
        // Tapping the row shows a number picker dialog, found by its tag.
        TestBackend.tapPreference(courseSettings(a), ctx().getString(R.string.pref_course_count_new_flashcards));
        idle();
        AlertDialog picker = (AlertDialog) ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("DIALOG_NUMBER_PICKER")).getDialog();
        // a picker's wheel numbers are drawn, not views a test can tap: set the number the user turns to
        ((NumberPicker) picker.findViewById(R.id.npNumber)).setValue(number);
        // OK saves the picked count.
        TestBackend.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void courseSettingsSaveNewCountAndOrder() throws Exception {
        signIn();
        int id = newFolder("Settings course");
        CourseSettingsActivity a = open(CourseSettingsActivity.class, new CourseSettingsActivity.IntentBuilder(folder(id), ctx()));
        // The count is changed from the folder's 10 to 25.
        pickNewCount(a, 25);

        TestBackend.tapPreference(courseSettings(a), ctx().getString(R.string.pref_course_choose_new_flashcards_randomly));
        // Row 1 of the order popup is "randomly".
        TestBackend.tapPopupRow(1); // the order menu's "randomly"
        // Both settings are polled together on the server: 25 new cards and random order.
        TestBackend.waitFor(() -> {
            try {
                FolderModel m = folder(id);
                return m.getNewFlashcards() == 25 && m.isRand();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        Preference order = courseSettings(a).findPreference(ctx().getString(R.string.pref_course_choose_new_flashcards_randomly));
        // After the choice the preference's title names the random order.
        assertEquals(ctx().getString(R.string.course_details_settings_new_flashcards_randomly), order.getTitle().toString());
    }

    @Test
    public void courseSettingsRestoreOldCountWhenServerRefuses() throws Exception {
        signIn();
        int id = newFolder("Refused course");
        CourseSettingsActivity a = open(CourseSettingsActivity.class, new CourseSettingsActivity.IntentBuilder(folder(id), ctx()));
        // The folder is deleted on the server while its settings screen stays open, so the next
        // save is refused.
        folders().deleteFolder(id).execute(); // gone on the server, e.g. deleted on another device
        pickNewCount(a, 25);
        TestBackend.waitFor(() -> ctx().getString(R.string.course_details_settings_saving_error).equals(ShadowToast.getTextOfLatestToast()));
        Preference count = courseSettings(a).findPreference(ctx().getString(R.string.pref_course_count_new_flashcards));
        // After the refusal the summary shows 10 again, the count before the change, and not the
        // refused 25.
        assertEquals("10", count.getSummary().toString());
    }

    // ---- J35 ----

    @Test
    public void lessonScreenShowsDetailsAndFlashcards() throws Exception {
        signIn();
        int folderId = joinedCourse("French food");
        // The first public lesson of the joined course, which holds two cards.
        LessonModel lesson = folders().getFolderSets(folderId, "256").execute().body().getPublicLessons().get(0);
        LessonTabActivity a = open(LessonTabActivity.class,
                new LessonTabActivity.LessonTabIntent(lesson.getId(), lesson.getShortName(), "French food", false, false, ctx()));
        TestBackend.waitFor(() -> shows(a, "French food lesson 1"));
        // The lesson's "all" category counts its two cards.
        assertTrue(TestBackend.shows(a.findViewById(id("categoryAll")), "2 FLASHCARDS"));
        tapTab(a, "tlLesson", 1, "vpLesson");
        RecyclerView cards = a.findViewById(id("rvFlashcards"));
        // The flashcards page lists the same two cards.
        TestBackend.waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 2);
    }

    // ---- J36 ----

    @Test
    public void finishedTrialCourseLeadsToBuyingIt() throws Exception {
        signIn();
        // false makes the course restricted, joined as its trial.
        int id = joinedCourse("Trial course", false);
        // the quiz's answer upload: every card of the trial part known
        StringBuilder answers = new StringBuilder();
        for (FlashcardModel card : folders().getFolderNewFlashcards(id, "256").execute().body().getItems()) {
            // Builds a JSON array with one entry per card, each with note 1: ids 7 and 8 give
            // [{"id":7,"note":1},{"id":8,"note":1}].
            answers.append(answers.length() == 0 ? "[" : ",").append("{\"id\":").append(card.getId()).append(",\"note\":1}");
        }
        MilerioApplication.getInstance().getConnection().createApi(FlashcardApi.class)
                .submitAnswers(answers + "]", System.currentTimeMillis() / 1000).execute();
        MainActivity main = openMain();
        MyCoursesListFragment list = coursesTab(main);
        TestBackend.waitFor(() -> listed(list).contains("Trial course"));
        View trialRow = row(list, "Trial course");
        // The trial row's action area shows a dialog instead of opening the study screen.
        TestBackend.tap(trialRow.findViewById(id("llAction")));
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's positive button leads to the course's detail screen.
        TestBackend.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        idle();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ProfessionalCourseDetailActivity.class.getName(), next.getComponent().getClassName());

        // the course stays locked: its detail screen reports only the trial's access
        Activity detail = open(ProfessionalCourseDetailActivity.class, next);
        TestBackend.waitFor(() -> shows(detail, detail.getString(pl.milerio.base.StringResources.view_course_access_trial_access)));
    }
}
