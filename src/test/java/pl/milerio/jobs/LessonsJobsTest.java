/*
 * Drives the app's lesson screens under Robolectric and checks each outcome against the server
 * through the app's own API interfaces. Each test seeds lessons, folders or cards with direct API
 * calls, opens a screen through start, acts on views with TestBackend helpers, and reads the
 * result back over the API or from toasts and started intents. Setup runs in a fixed order: the
 * server starts once per class, then each test signs in a fresh account and waits for the language
 * cache to fill. Every activity built through start is recorded and torn down after the test.
 * settle is used between steps so that responses produced off the main thread reach the UI before
 * the next check.
 */
package pl.milerio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import pl.milerio.base.IdRes;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.R;
import pl.milerio.base.SimpleCallback;
import pl.milerio.connection.api.FlashcardApi;
import pl.milerio.connection.api.FolderApi;
import pl.milerio.connection.api.SetApi;
import pl.milerio.connection.api.SetDetailApi;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.LanguageModel;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.dialogs.EditTextDialogFragment;
import pl.milerio.dialogs.assignLesson.AssignLessonToFolderDialogFragment;
import pl.milerio.dialogs.unassignLesson.UnassignLessonFromFolderDialogFragment;
import pl.milerio.testing.TestBackend;
import pl.milerio.view.flashcards.add.AddFlashcardActivity;
import pl.milerio.view.flashcards.quiz.QuizActivity;
import pl.milerio.view.language.list.LanguagesListActivity;
import pl.milerio.view.splash.LanguageListLoader;
import pl.milerio.view.lesson.choose.ChooseLessonActivity;
import pl.milerio.view.lesson.create.existing.ExistingLessonActivity;
import pl.milerio.view.lesson.create.newl.NewLessonActivity;
import pl.milerio.view.lesson.details.LessonDetailsFragment;
import pl.milerio.view.lesson.details.LessonTabActivity;
import pl.milerio.view.lesson.details.naminglesson.NamingLessonDialogFragment;
import pl.milerio.view.lesson.edit.EditLessonActivity;

/**
 * The lesson jobs (J37-J45) through the app's own screens against the backend stand-in. The
 * course-picker dialogs of J46 have no test: no screen of the app opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonsJobsTest {

    /**
     * Set in signIn before every test; start(Class) builds its intents from it, so no helper that
     * opens a screen may run earlier.
     */
    private Context ctx;

    @BeforeClass
    public static void backend() throws Exception {
        // Runs once for the whole class before any @Before method, so all tests share one server.
        TestBackend.start();
    }

    /** Signs in a new account and, as the login screen does, stores its premium state. */
    @Before
    public void signIn() throws Exception {
        // The application context outlives the test's activities, which makes it usable for
        // intents and string lookups in every helper.
        ctx = RuntimeEnvironment.getApplication();
        // Picasso takes its context from its provider, which Robolectric does not start by itself
        Robolectric.setupContentProvider(PicassoProvider.class, "pl.milerio.base.com.squareup.picasso");
        // A new account per test keeps tests apart; refusesALessonWithoutTitle asserts that the
        // account holds no lessons, and createsALesson... reads get(0) as the lesson it just made.
        TestBackend.signInNewUser();
        TestBackend.storePremium();
        // the language list, as the splash screen loads it
        new LanguageListLoader(new SimpleCallback<List<LanguageModel>>() { }).load();
        // Polls until the cache holds languages, so screens that read it, such as the language
        // list opened in createsALesson..., never start from an empty list.
        TestBackend.waitFor(() -> !MilerioApplication.getInstance().getCache().getLanguages().isEmpty());
    }

    /**
     * Holds the controllers in build order, so started.get(0) is the first screen a test opened;
     * learnsTheLesson... relies on that to recreate its lesson screen.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * Only builds the controller; callers run setup() themselves. It is recorded before it is
     * returned, so a test that fails afterwards still has the screen closed.
     */
    private <T extends Activity> ActivityController<T> start(Class<T> c, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(c, intent);
        started.add(controller);
        return controller;
    }

    /**
     * For screens that need no extras: a plain explicit intent to the class.
     */
    private <T extends Activity> ActivityController<T> start(Class<T> c) {
        return start(c, new Intent(ctx, c));
    }

    /** Closes this test's screens, so their presenters leave the event bus. */
    @After
    public void closeScreens() throws Exception {
        // Walks the lifecycle down in order, pause then stop then destroy, for each recorded
        // screen.
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
        // Lets callbacks posted during destroy run before the next test signs in a new account.
        settle();
    }

    /**
     * Creates a client from the application's own connection, so seeding and checking use the same
     * connection as the screens under test.
     */
    private static <A> A api(Class<A> c) {
        return MilerioApplication.getInstance().getConnection().createApi(c);
    }

    private static int newLesson(String name) throws Exception {
        // Creates a lesson with languages "en" and "pl" and returns its id. body() is used
        // unchecked, so a failed call ends the test with a NullPointerException.
        return api(SetApi.class).createSet(name, false, "en", "pl", null, null).execute().body().getId();
    }

    private static int newFolder(String name) throws Exception {
        return api(FolderApi.class).createFolder(name).execute().body().getId();
    }

    /** The lesson as the backend holds it for this user, or null when it is gone. */
    private static LessonModel lesson(int id) throws Exception {
        // lesson deletion tests rely on body() being null once the lesson is gone; "256" is passed
        // through as given.
        return api(SetDetailApi.class).getSetDetails(id, "256").execute().body();
    }

    private static List<String> folderNames(int lessonId) throws Exception {
        List<String> out = new ArrayList<>();
        // Dereferences the lesson directly, so it must only be called for a lesson that still
        // exists.
        for (FolderModel f : lesson(lessonId).getFolders()) out.add(f.getName());
        return out;
    }

    private static void settle() throws Exception {
        // Fifteen rounds of a 20 ms sleep followed by idling the main looper, about 300 ms in
        // total. The sleep gives other threads time to finish, and the idle runs what they posted.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Returns the index of the first item whose FolderModel name matches, skipping null items.
     * Example: with a null first item and a second named "Holidays", it returns 1. A missing name
     * fails the test with its own message instead of a bad index.
     */
    private static int position(Spinner spinner, String folderName) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            FolderModel f = (FolderModel) spinner.getAdapter().getItem(i);
            if (f != null && folderName.equals(f.getName())) return i;
        }
        throw new AssertionError("no folder " + folderName);
    }


    /**
     * Robolectric's getNextStartedActivity removes the intent it returns, so consecutive calls
     * step through started screens; learnsTheLesson... gets null after the quiz intent was already
     * taken.
     */
    private static String nextStarted(Activity a) {
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /** Opens the lesson screen and waits until its details tab shows the loaded lesson. */
    private void openLessonDetails(int lessonId, boolean newlyCreated, Activity[] out) throws Exception {
        // setup() takes the screen through create, start and resume, so its fragments begin
        // loading at once.
        Activity a = start(LessonTabActivity.class,
                new LessonTabActivity.LessonTabIntent(lessonId, "x", null, false, newlyCreated, newlyCreated, ctx)).setup().get();
        // The screen is handed back through a one-element array because callers read it inside
        // lambdas, which need an effectively final reference.
        out[0] = a;
        FragmentManager fm = ((FragmentActivity) a).getSupportFragmentManager();
        // Waits for the details fragment to be attached; the settle after it lets the lesson load
        // reach its views.
        TestBackend.waitFor(() -> TestBackend.findFragment(fm, LessonDetailsFragment.class) != null);
        settle();
    }

    /** The first row of the list that shows the text in the given view, scrolled into sight as a user would. */
    private static View rowShowing(RecyclerView list, int textId, String text) {
        // Each position is scrolled to first because RecyclerView binds only rows in sight, and
        // findViewHolderForAdapterPosition returns null for unbound ones.
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            // Gives the list a frame to lay out the row it scrolled to before the row is looked
            // up.
            TestBackend.frame();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(p);
            TextView t = row == null ? null : row.itemView.findViewById(textId);
            if (t != null && text.equals(t.getText().toString())) return row.itemView;
        }
        throw new AssertionError("no row shows " + text);
    }

    // J37
    @Test
    public void createsALessonWithTitleLanguageAndCourseAndOpensCardEntry() throws Exception {
        // The course is created before the screen opens so that the course spinner lists it when
        // it loads.
        newFolder("Spanish");
        Activity a = start(NewLessonActivity.class, new NewLessonActivity.NewLessonIntentBuilder(ctx)).setup().get();
        Spinner courses = a.findViewById(IdRes.spinnerCourses);
        // A set adapter is the sign that the course list has arrived; selecting earlier would find
        // no items.
        TestBackend.waitFor(() -> courses.getAdapter() != null);
        // the answer language comes from the language list
        TestBackend.tap(a.findViewById(IdRes.vAnswerLanguage));
        // Robolectric does not launch the requested screen; the test builds the language list
        // itself from the intent that was started for a result.
        Intent pick = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        Activity languages = start(LanguagesListActivity.class, pick).setup().get();
        TestBackend.tap(rowShowing(languages.findViewById(IdRes.rvLanguages), IdRes.tvLanguageName, "German"));
        // Tapping a language must close the list; its result intent is then delivered back by hand
        // with receiveResult.
        assertTrue(languages.isFinishing());
        Shadows.shadowOf(a).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(languages).getResultIntent());
        assertEquals("German", ((TextView) a.findViewById(IdRes.tvAnswerLanguage)).getText().toString());
        // the touch that opens the drop-down tells the screen a user acts; Robolectric can't open it
        a.onUserInteraction();
        assertTrue(courses.isShown());
        // Chooses the course by index because the drop-down cannot be opened here.
        courses.setSelection(position(courses, "Spanish"));
        ((EditText) a.findViewById(IdRes.etLessonTitle)).setText("Food");
        // without premium a lesson stays public
        SwitchCompat isPublic = a.findViewById(IdRes.sLessonPublic);
        assertTrue(isPublic.isChecked());
        assertFalse(isPublic.isEnabled());
        // Lets the selection and text-change callbacks run before Create reads the form.
        settle();
        TestBackend.tap(a.findViewById(IdRes.btnSave)); // the bar's Create button

        // On success the screen finishes and hands over to card entry, checked next.
        TestBackend.waitFor(a::isFinishing);
        assertEquals(AddFlashcardActivity.class.getName(), nextStarted(a));
        LessonModel created = api(SetApi.class).getMySets().execute().body().getItems().get(0);
        assertEquals("Food", created.getName());
        // German is expected to be stored under its ISO 639-1 code "de".
        assertEquals("de", created.getaLang());
        assertFalse(created.isPriv());
        assertTrue(folderNames(created.getId()).contains("Spanish"));
    }

    // J37: an empty title is refused
    @Test
    public void refusesALessonWithoutTitle() throws Exception {
        Activity a = start(NewLessonActivity.class, new NewLessonActivity.NewLessonIntentBuilder(ctx)).setup().get();
        settle();
        TestBackend.tap(a.findViewById(IdRes.btnSave));
        settle();
        // A refused save keeps the screen open, shows the error toast, and sends nothing to the
        // server.
        assertFalse(a.isFinishing());
        assertEquals(ctx.getString(R.string.lesson_fragment_empty_lesson_name_err), ShadowToast.getTextOfLatestToast());
        assertTrue(api(SetApi.class).getMySets().execute().body().getItems().isEmpty());
    }

    // J38
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void editsALessonAndCloses() throws Exception {
        // Created over the API, so the screens only see it once they load it.
        int id = newLesson("Old name");
        // A one-element array, so lambdas passed to waitFor can read the screen.
        Activity[] lessonScreen = new Activity[1];
        openLessonDetails(id, false, lessonScreen);
        Activity a = editFromLessonScreen(lessonScreen[0]);
        EditText title = a.findViewById(IdRes.etLessonTitle);
        assertEquals("Old name", title.getText().toString());
        // The empty title is tried first, and the screen must refuse it before the valid save.
        title.setText("");
        TestBackend.tap(a.findViewById(IdRes.btnSave)); // the form's Save button refuses an empty title
        assertEquals(ctx.getString(R.string.lesson_fragment_empty_lesson_name_err), ShadowToast.getTextOfLatestToast());
        title.setText("New name");
        TestBackend.tap(a.findViewById(IdRes.btnSave));

        TestBackend.waitFor(a::isFinishing);
        // Once the form finishes, the server must already hold the new name.
        assertEquals("New name", lesson(id).getName());
        // the open lesson screen reloads, and editing again starts from the saved lesson
        TestBackend.waitFor(() -> TestBackend.shows(lessonScreen[0].getWindow().getDecorView(), "New name"));
        // dragged up by a third of its height, the bar names the lesson in light letters beside its Up arrow
        View appBar = lessonScreen[0].findViewById(IdRes.appBarLayout);
        // Example: a bar 168 px high gives a 56 px drag, and its top must then sit at -56, so the
        // bar scrolled exactly as far as the finger and no fling moved it further.
        dragUp(lessonScreen[0], lessonScreen[0].findViewById(IdRes.tvLessonName), appBar.getHeight() / 3);
        assertEquals(-(appBar.getHeight() / 3), appBar.getTop());
        View bar = lessonScreen[0].findViewById(IdRes.toolbar);
        // The bitmap is indexed with window coordinates from getLocationInWindow.
        android.graphics.Bitmap drawn = TestBackend.drawn(bar);
        int[] at = new int[2], light = {0};
        bar.getLocationInWindow(at);
        // Counts pixels with luminance above 0.8 in the band from a quarter to half the bar's
        // width, over its full height; more than 20 of them count as light title letters.
        for (int x = at[0] + bar.getWidth() / 4; x < at[0] + bar.getWidth() / 2; x++)
            for (int y = at[1]; y < at[1] + bar.getHeight(); y++) if (android.graphics.Color.luminance(drawn.getPixel(x, y)) > 0.8f) light[0]++;
        assertTrue(light[0] > 20);
        // A second edit must start from the saved name rather than from the first load.
        Activity again = editFromLessonScreen(lessonScreen[0]);
        assertEquals("New name", ((EditText) again.findViewById(IdRes.etLessonTitle)).getText().toString());
    }

    /** Drags the view up by dy pixels with a finger: down, past the touch slop, on to dy, held, then lifted. */
    private static void dragUp(Activity a, View on, int dy) {
        // Events go to the decor view so they pass through the whole hierarchy, as a real touch
        // does.
        View root = a.getWindow().getDecorView();
        int[] at = new int[2];
        on.getLocationInWindow(at);
        // The centre of the view, in window coordinates.
        float x = at[0] + on.getWidth() / 2f, y = at[1] + on.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_MOVE,
                android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        // The first move goes one pixel past the touch slop so the gesture counts as a drag; the
        // rest stay at y - dy. Example: y = 500, slop 16, dy 56 gives 500, 483, 444, 444, 444.
        float[] ys = {y, y - android.view.ViewConfiguration.get(a).getScaledTouchSlop() - 1, y - dy, y - dy, y - dy};
        // Event times are t, t + 1000, …, t + 4000, all sharing t as their down time.
        for (int i = 0; i < actions.length; i++) {
            // a second apart, so the lift flings nothing further
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000L * i, actions[i], x, ys[i], 0));
        }
        // Lets the layout apply the scroll before the caller measures the bar.
        TestBackend.frame();
    }

    /** The lesson screen's edit action, and the edit form it starts. */
    private Activity editFromLessonScreen(Activity lessonScreen) throws Exception {
        TestBackend.chooseMenuItem(lessonScreen, R.id.action_edit_lesson);
        // The edit form is started for a result; the test builds it from that intent.
        Activity a = start(EditLessonActivity.class, Shadows.shadowOf(lessonScreen).getNextStartedActivityForResult().intent).setup().get();
        // A set course adapter is used as the sign that the form has loaded.
        TestBackend.waitFor(() -> ((Spinner) a.findViewById(IdRes.spinnerCourses)).getAdapter() != null);
        return a;
    }

    // J39
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void deletesALessonFromItsMenuAfterConfirmation() throws Exception {
        int id = newLesson("Doomed");
        Activity[] a = new Activity[1];
        openLessonDetails(id, false, a);
        // the bar's ⋮ opens the menu; its Delete row reads against the popup (contrast of at least 4.5)
        ArrayList<View> more = new ArrayList<>();
        // Finds the overflow button by its content description, so this lookup depends on that
        // English text.
        a[0].findViewById(IdRes.toolbar).findViewsWithText(more, "More options", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        TestBackend.tap(more.get(0));
        TestBackend.frame();
        // The most recent popup window holds the menu rows as a ListView.
        android.widget.ListView rows = (android.widget.ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        int delete = 0;
        while (!ctx.getString(R.string.lesson_details_delete).contentEquals(((TextView) rows.getChildAt(delete).findViewById(androidx.appcompat.R.id.title)).getText())) delete++;
        View row = rows.getChildAt(delete), words = row.findViewById(androidx.appcompat.R.id.title);
        android.graphics.Bitmap popup = TestBackend.drawn(rows);
        int[] rowAt = new int[2], wordsAt = new int[2];
        row.getLocationInWindow(rowAt);
        words.getLocationInWindow(wordsAt);
        // The background is sampled two pixels inside the row's right edge at mid-height, where
        // the title text does not reach.
        int back = popup.getPixel(rowAt[0] + row.getWidth() - 2, rowAt[1] + row.getHeight() / 2);
        // Starts at 1, the ratio of two equal colours, and keeps the highest ratio of any title
        // pixel against that background, so the check passes when the darkest strokes of the text
        // reach 4.5.
        float contrast = 1;
        for (int x = wordsAt[0]; x < wordsAt[0] + words.getWidth(); x++)
            for (int y = wordsAt[1]; y < wordsAt[1] + words.getHeight(); y++) contrast = Math.max(contrast, TestBackend.contrast(popup.getPixel(x, y), back));
        assertTrue("contrast " + contrast, contrast >= 4.5f);
        // The same index serves for the popup's rows, since delete was counted over them.
        TestBackend.tapPopupRow(delete);
        TestBackend.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        TestBackend.waitFor(a[0]::isFinishing);
        // A null body means the server no longer has the lesson.
        assertNull(lesson(id));
    }

    // J40
    @Test
    public void asksToNameANewLessonOnBackAndSavesTheName() throws Exception {
        int id = newLesson("Untitled");
        Activity[] a = new Activity[1];
        // true marks the lesson as newly created, the case in which leaving it asks for a name.
        openLessonDetails(id, true, a);
        TestBackend.pressBack(a[0].getWindow());
        settle();
        NamingLessonDialogFragment naming = TestBackend.findFragment(((FragmentActivity) a[0]).getSupportFragmentManager(), NamingLessonDialogFragment.class);
        Dialog dialog = naming.getDialog();
        EditText name = dialog.findViewById(IdRes.etLessonName);

        // The empty name is tried first: it must set an error on the field and keep the screen
        // open.
        TestBackend.tap(dialog.findViewById(IdRes.btnYes));
        settle();
        assertNotNull(name.getError());
        assertFalse(a[0].isFinishing());

        name.setText("Verbs");
        TestBackend.tap(dialog.findViewById(IdRes.btnYes));
        // With a name, confirming saves it and closes the screen.
        TestBackend.waitFor(a[0]::isFinishing);
        assertEquals("Verbs", lesson(id).getName());
    }

    // J41
    @Test
    public void addsALessonToACourseFromItsMenu() throws Exception {
        int id = newLesson("Travel");
        newFolder("Holidays");
        Activity[] a = new Activity[1];
        openLessonDetails(id, false, a);
        TestBackend.chooseMenuItem(a[0], R.id.action_add_to_folder);
        settle();
        DialogFragment dialog = TestBackend.findFragment(((FragmentActivity) a[0]).getSupportFragmentManager(), AssignLessonToFolderDialogFragment.class);
        Spinner folders = dialog.getDialog().findViewById(IdRes.spinnerFolders);
        TestBackend.waitFor(() -> folders.getAdapter() != null);
        // Chooses the course by index; settle then lets the dialog register the selection before
        // Save.
        folders.setSelection(position(folders, "Holidays")); // Robolectric can't open a spinner's drop-down
        settle();
        TestBackend.tap(dialog.getDialog().findViewById(IdRes.btnSave));

        // The screen stays open after adding, so success is awaited as its toast rather than as
        // finishing.
        TestBackend.waitFor(() -> ShadowToast.showedToast(ctx.getString(R.string.lesson_fragment_added_lesson_msg)));
        assertTrue(folderNames(id).contains("Holidays"));
    }

    // J41: "create new" in the course list makes the course, selects it, and the lesson goes in
    @Test
    public void addsALessonToANewCourseTypedInTheDialog() throws Exception {
        int id = newLesson("Travel");
        Activity[] a = new Activity[1];
        openLessonDetails(id, false, a);
        TestBackend.chooseMenuItem(a[0], R.id.action_add_to_folder);
        settle();
        FragmentManager fm = ((FragmentActivity) a[0]).getSupportFragmentManager();
        DialogFragment dialog = TestBackend.findFragment(fm, AssignLessonToFolderDialogFragment.class);
        Spinner folders = dialog.getDialog().findViewById(IdRes.spinnerFolders);
        TestBackend.waitFor(() -> folders.getAdapter() != null);
        // Index 0 is the "create new" item; selecting it opens the name dialog found next.
        folders.setSelection(0); // "create new"; Robolectric can't open a spinner's drop-down
        settle();
        AlertDialog name = (AlertDialog) TestBackend.findFragment(fm, EditTextDialogFragment.class).getDialog();
        ((EditText) name.findViewById(IdRes.etText)).setText("Exams");
        TestBackend.expireCachedAnswers(); // the course list reloads after the course is made
        TestBackend.tap(name.getButton(DialogInterface.BUTTON_POSITIVE));
        // The dialog selects the new course by itself once the reloaded list contains it.
        TestBackend.waitFor(() -> folders.getSelectedItem() != null && "Exams".equals(((FolderModel) folders.getSelectedItem()).getName()));
        TestBackend.tap(dialog.getDialog().findViewById(IdRes.btnSave));

        TestBackend.waitFor(() -> ShadowToast.showedToast(ctx.getString(R.string.lesson_fragment_added_lesson_msg)));
        assertTrue(folderNames(id).contains("Exams"));
    }

    // J42
    @Test
    public void removesALessonFromACourseFromItsMenu() throws Exception {
        int id = newLesson("Travel");
        int folder = newFolder("Holidays");
        // The lesson is put into the course over the API before the screen loads it.
        api(FolderApi.class).addSetToFolder(folder, id).execute();
        Activity[] a = new Activity[1];
        openLessonDetails(id, false, a);
        TestBackend.chooseMenuItem(a[0], R.id.action_delete_from_folder);
        settle();
        DialogFragment dialog = TestBackend.findFragment(((FragmentActivity) a[0]).getSupportFragmentManager(), UnassignLessonFromFolderDialogFragment.class);
        Spinner folders = dialog.getDialog().findViewById(IdRes.spinnerFolders);
        folders.setSelection(position(folders, "Holidays")); // Robolectric can't open a spinner's drop-down
        settle();
        TestBackend.tap(dialog.getDialog().findViewById(IdRes.btnDelete));

        TestBackend.waitFor(() -> ShadowToast.showedToast(ctx.getString(R.string.lesson_fragment_delete_lesson_from_folder_msg)));
        assertFalse(folderNames(id).contains("Holidays"));
        // Exactly one course entry must remain once Holidays is removed.
        assertEquals(1, folderNames(id).size());
    }

    // J43
    @Test
    public void sharesTheLessonLinkThroughAChooser() throws Exception {
        int id = newLesson("Shared");
        Activity[] a = new Activity[1];
        openLessonDetails(id, false, a);
        TestBackend.chooseMenuItem(a[0], R.id.action_share);

        Intent chooser = Shadows.shadowOf(a[0]).getNextStartedActivity();
        // The share intent arrives wrapped in a chooser, inside EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Example: lesson id 17 needs "-flashcards-17" in the shared text.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("-flashcards-" + id));
    }

    // J59: the All tile starts the quiz of the lesson's cards; the Hard tile without hard cards says so
    @Test
    public void learnsTheLessonFromItsTilesAndSaysWhenATileHasNoCards() throws Exception {
        int id = newLesson("Fruit");
        // Two cards, so the quiz must show its position as "1 / 2".
        api(FlashcardApi.class).createFlashcard(id, "apple", "jablko", null, null, null, null, null, null).execute();
        api(FlashcardApi.class).createFlashcard(id, "pear", "gruszka", null, null, null, null, null, null).execute();
        Activity[] a = new Activity[1];
        openLessonDetails(id, false, a);
        TestBackend.tap(a[0].findViewById(R.id.categoryAll).findViewById(IdRes.btnStudy));
        // The quiz is built from the intent the All tile started.
        QuizActivity quiz = start(QuizActivity.class, Shadows.shadowOf(a[0]).getNextStartedActivity()).setup().get();
        TestBackend.waitFor(() -> TestBackend.shows(quiz.getWindow().getDecorView(), "1 / 2"));
        assertEquals("apple", ((TextView) quiz.findViewById(IdRes.tvFlashcard)).getText().toString());

        TestBackend.tap(a[0].findViewById(R.id.categoryHard).findViewById(IdRes.btnStudy));
        assertEquals(ctx.getString(R.string.no_flashcards_to_learn), ShadowToast.getTextOfLatestToast());
        // Null here shows the Hard tile started nothing; the quiz intent was already taken when
        // the quiz was built.
        assertNull(nextStarted(a[0]));

        // rebuilt as after a night-mode change, the lesson screen shows the lesson again
        Activity rebuilt = started.get(0).recreate().get();
        TestBackend.waitFor(() -> TestBackend.shows(rebuilt.getWindow().getDecorView(), "Fruit"));
    }

    /** Scrolls the list to the lesson with the given name, taps its "more" button, then the popup's item. */
    private static void lessonMenu(RecyclerView rv, String name, int item) throws Exception {
        View row = null;
        for (int i = 0; i < rv.getAdapter().getItemCount() && row == null; i++) {
            rv.scrollToPosition(i);
            // Advances the main looper's clock by 20 ms so the scrolled row is bound before it is
            // looked up.
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
            android.widget.TextView label = holder == null ? null : holder.itemView.findViewById(IdRes.tvName);
            if (label != null && name.contentEquals(label.getText())) row = holder.itemView;
        }
        // The lesson name is the failure message when no row shows it.
        assertNotNull(name, row);
        TestBackend.tap(row.findViewById(IdRes.ibMore));
        android.view.Menu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu().getMenu();
        int shownRow = 0;
        // Counts the visible items above the target, because the popup shows only visible ones and
        // tapPopupRow takes a shown-row index; an id not in the menu ends in an exception.
        for (int i = 0; menu.getItem(i).getItemId() != item; i++) {
            if (menu.getItem(i).isVisible()) shownRow++;
        }
        TestBackend.tapPopupRow(shownRow);
    }

    // J44
    @Test
    public void browsesMyLessonsOpensThemAndDeletesOne() throws Exception {
        newLesson("Colors");
        int drop = newLesson("Numbers");
        FragmentActivity host = start(ExistingLessonActivity.class).setup().get();
        RecyclerView rv = host.findViewById(IdRes.rvExistingLessons);
        // Two lessons give a count of 3, and 2 after the deletion, so the list holds one item that
        // is not a lesson.
        TestBackend.waitFor(() -> rv.getAdapter().getItemCount() == 3);

        lessonMenu(rv, "Colors", IdRes.action_view);
        // The host does not really open these screens; each check takes the next started intent in
        // turn.
        TestBackend.waitFor(() -> LessonTabActivity.class.getName().equals(nextStarted(host)));
        lessonMenu(rv, "Colors", IdRes.action_edit);
        TestBackend.waitFor(() -> EditLessonActivity.class.getName().equals(nextStarted(host)));
        TestBackend.tap(host.findViewById(IdRes.acBtnCreateLesson));
        assertEquals(NewLessonActivity.class.getName(), nextStarted(host));

        lessonMenu(rv, "Numbers", IdRes.action_delete);
        // the list and the lesson were fetched within the app's one-second response cache
        TestBackend.expireCachedAnswers();
        TestBackend.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The row count dropping to 2 shows the list reloaded without the deleted lesson.
        TestBackend.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertNull(lesson(drop));
    }

    // J45
    @Test
    public void picksALessonAndReturnsItToTheCaller() throws Exception {
        newLesson("Animals");
        Activity a = start(ChooseLessonActivity.class).setup().get();
        RecyclerView rv = a.findViewById(IdRes.rvMyLessons);
        // The one lesson of the fresh account must be the only row; settle then lets it lay out
        // before the tap.
        TestBackend.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        settle();
        TestBackend.tap(rv.findViewHolderForAdapterPosition(0).itemView);

        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(a).getResultCode());
        // The picked lesson comes back as a Parceler-wrapped extra under "KEY_LESSON".
        LessonModel picked = Parcels.unwrap(Shadows.shadowOf(a).getResultIntent().getParcelableExtra("KEY_LESSON"));
        assertEquals("Animals", picked.getName());
    }
}
