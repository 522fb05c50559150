/*
 * Robolectric tests that drive the quiz, audio player and learning-plan screens against the
 * in-process TestBackend, and check what reaches that backend. The backend starts once per class.
 * Each test then calls joinedCourse, which signs in a new user, seeds a three-card course and
 * joins it, so the folder id it returns belongs to that user. joinedCourse has to run before any
 * screen opens. open builds a QuizActivity, records its controller in OPENED and waits until the
 * quiz has content; closeScreens hands every recorded controller back to the backend after each
 * test. Small helpers read texts and tap views by id so the tests can read as user journeys.
 */
package pl.milerio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import air.biz.krokodyl.Fiszkoteka.AppEntry;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import app.util.AppPreferences;
import org.robolectric.Shadows;
import static org.junit.Assert.assertFalse;
import pl.milerio.base.IdRes;
import pl.milerio.dialogs.AudioPlayerActivity;
import pl.milerio.view.course.CourseTabActivity;
import pl.milerio.view.learningplan.LearningPlanActivity;
import pl.milerio.view.settings.SettingsActivity;
import pl.milerio.view.settings.SettingsFragment;
import androidx.recyclerview.widget.RecyclerView;
import pl.milerio.base.ArrayIds;
import pl.milerio.view.flashcards.quiz.AnswerChecker;
import pl.milerio.view.flashcards.quiz.FlashcardQuizFragment;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.api.CourseApi;
import pl.milerio.connection.api.FolderApi;
import pl.milerio.testing.TestBackend;
import pl.milerio.view.flashcards.quiz.QuizActivity;
import pl.milerio.view.flashcards.quiz.UploadAnswersService;
import pl.milerio.view.flashcards.quiz.dialogs.TutorialDialogFragment;
import static org.junit.Assert.assertArrayEquals;
import android.preference.PreferenceManager;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import app.util.AudioFileCache;
import pl.milerio.base.StringResources;
import pl.milerio.connection.api.FlashcardApi;
import pl.milerio.view.flashcards.quiz.AudioDownloadService;

@RunWith(RobolectricTestRunner.class)
public class QuizJobsTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Runs once for the class; every course, join and API call in the tests goes to this
        // backend.
        TestBackend.start();
    }

    /** Seeds a free course with three cards, joins it as a new user (tips already seen) and returns the folder id. */
    private static int joinedCourse(String[]... moreCards) throws Exception {
        // Each call signs in a fresh user first, so the join below and the returned folder belong
        // to that user only.
        TestBackend.signInNewUser();
        // Every tutorial type is marked as shown, so no tutorial dialog covers the quiz the tests
        // tap through.
        for (TutorialDialogFragment.TutorialType t : TutorialDialogFragment.TutorialType.values()) {
            MilerioApplication.getInstance().getPreferences().markTutorialShown(t);
        }
        // A LinkedHashMap and an ordered list keep the card order dog, cat, cow, then any extras;
        // the tests rely on "dog" coming first and "cat" second.
        Map<String, List<String[]>> sets = new LinkedHashMap<>();
        // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList; otherwise the
        // addAll below would throw UnsupportedOperationException whenever extra cards are passed.
        List<String[]> cards = new ArrayList<>(Arrays.asList(new String[]{"dog", "pies"}, new String[]{"cat", "kot"}, new String[]{"cow", "krowa"}));
        cards.addAll(Arrays.asList(moreCards));
        sets.put("Animals", cards);
        int courseId = TestBackend.start().getStore().addCourse("Animals", "desc", "en", "pl", true, sets);
        // The join response's id is the folder id that every later API call and quiz intent uses;
        // a failed join has no body, and the resulting NullPointerException fails the test here.
        return MilerioApplication.getInstance().getConnection().createApi(CourseApi.class).joinCourse(courseId).execute().body().getId();
    }

    private static FolderApi folders() {
        return MilerioApplication.getInstance().getConnection().createApi(FolderApi.class);
    }

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    @After
    public void closeScreens() {
        TestBackend.closeScreens(OPENED);
    }

    private static QuizActivity open(Intent intent) throws Exception {
        ActivityController<QuizActivity> controller = Robolectric.buildActivity(QuizActivity.class, intent);
        OPENED.add(controller);
        QuizActivity activity = controller.setup().get();
        // Because && binds tighter than ||, the wait ends when the activity is finishing, or when
        // the quiz fragment is attached and its learning-mode container exists and already has
        // children.
        TestBackend.waitFor(() -> activity.isFinishing() || activity.getSupportFragmentManager().findFragmentByTag("QuizFragmentTag") != null
                && activity.findViewById(IdRes.flLearningModeContainer) != null && ((android.view.ViewGroup) activity.findViewById(IdRes.flLearningModeContainer)).getChildCount() > 0);
        return activity;
    }

    private static QuizActivity openQuiz(int folderId, QuizActivity.LaunchSource source) throws Exception {
        // Builds the quiz's own launch intent for the folder, so tests can open the quiz directly
        // instead of going through another screen; the arguments are passed as they stand.
        return open(new QuizActivity.LaunchIntent(folderId, 3, 3, 3, source, null, "test", "Animals",
                RuntimeEnvironment.getApplication(), QuizActivity.class));
    }

    private static String text(QuizActivity activity, int id) {
        // Casts to TextView, so asking for a view of another type fails with ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(QuizActivity activity, int id) throws Exception {
        TestBackend.tap(activity.findViewById(id));
    }

    /** Whether the quiz screen shows the text, e.g. its counter "1 / 3". */
    private static boolean shows(QuizActivity activity, String text) {
        // Searches the whole decor view, so the counter is found wherever it is laid out, toolbar
        // included.
        return TestBackend.shows(activity.getWindow().getDecorView(), text);
    }

    @Test
    public void learnsTodaysCardsOfACourseUpToTheSummary() throws Exception {
        // Three seeded cards opened as today's cards give the counter "1 / 3", with the first
        // seeded card, "dog", on screen.
        QuizActivity activity = openQuiz(joinedCourse(), QuizActivity.LaunchSource.REMAINING_TODAY);
        assertTrue(shows(activity, "1 / 3"));
        assertEquals("dog", text(activity, IdRes.tvFlashcard));
        // the grade buttons show once the answer is revealed, and the next card comes without them
        assertEquals(View.GONE, activity.findViewById(IdRes.llAnswerButtonsContainer).getVisibility());
        click(activity, IdRes.btnShowAnswer);
        assertEquals(View.VISIBLE, activity.findViewById(IdRes.llAnswerButtonsContainer).getVisibility());
        assertEquals(View.GONE, activity.findViewById(IdRes.btnShowAnswer).getVisibility());
        click(activity, IdRes.btnAnswerPositive);
        assertEquals("cat", text(activity, IdRes.tvFlashcard));
        assertEquals(View.GONE, activity.findViewById(IdRes.llAnswerButtonsContainer).getVisibility());
        // Two more reveal-and-know cycles answer cat and cow, which ends the round of three.
        for (int i = 0; i < 2; i++) {
            click(activity, IdRes.btnShowAnswer);
            click(activity, IdRes.btnAnswerPositive);
        }
        TestBackend.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("QuizSummaryFragmentTag") != null);
        // After a single round the summary lists exactly one round result.
        assertEquals(1, ((ViewGroup) activity.findViewById(IdRes.llRoundResultsContainer)).getChildCount());
        // The title is picked from the "good" completion texts, so the test checks membership in
        // that array rather than one fixed string.
        assertTrue(Arrays.asList(activity.getResources().getStringArray(ArrayIds.flashcard_summary_completion_options_good)).contains(text(activity, IdRes.tvSummaryTitle)));
    }

    /** Answers the cards in know/don't-know mode: true = "I knew it". */
    private static void grade(QuizActivity activity, boolean... knew) throws Exception {
        // Each flag costs two taps, reveal and then grade. For example, grade(activity, true,
        // false, true) knows dog, misses cat and knows cow.
        for (boolean k : knew) {
            click(activity, IdRes.btnShowAnswer);
            click(activity, k ? IdRes.btnAnswerPositive : IdRes.btnAnswerNegative);
        }
    }

    @Test
    public void missedCardsComeBackInTheNextRoundFromTheSummary() throws Exception {
        QuizActivity activity = openQuiz(joinedCourse(), QuizActivity.LaunchSource.NEW_FLASHCARDS);
        // Only cat is missed, so the next round holds one card: the counter reads "1 / 1" and cat
        // is shown.
        grade(activity, true, false, true);
        TestBackend.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("QuizSummaryFragmentTag") != null);
        click(activity, IdRes.btnNextRound);
        // Waits for the fresh quiz fragment and its Show-answer button before reading the card.
        TestBackend.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("QuizFragmentTag") != null && activity.findViewById(IdRes.btnShowAnswer) != null);
        assertEquals("cat", text(activity, IdRes.tvFlashcard));
        assertTrue(shows(activity, "1 / 1"));
    }

    /**
     * J68: a course learned from My courses (quiz opened directly, learning plan off) ends on the
     * summary, which offers the course's cards still to learn once the answers are uploaded; taking
     * the offer goes on with them.
     */
    @Test
    public void summaryOffersTheCardsStillToLearnAndGoesOnWithThem() throws Exception {
        int folderId = joinedCourse();
        TestBackend.storePremium();
        // With a new-card count of 2 the quiz holds dog and cat only, which leaves cow among the
        // course's cards still to learn.
        folders().setFolderNewCount(folderId, 2).execute();
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        // Per the note further down, a true value of this flag means the plan is skipped, so
        // tapping the course row opens the quiz directly.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean(ctx.getString(StringResources.pref_show_learning_plan), true).commit();
        // The main screen loads pictures through Picasso, whose provider must be set up by hand
        // under Robolectric to get its context.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "pl.milerio.base.com.squareup.picasso");
        ActivityController<pl.milerio.view.main.MainActivity> main = Robolectric.buildActivity(pl.milerio.view.main.MainActivity.class,
                new pl.milerio.view.main.MainActivity.MainIntent(false, ctx));
        OPENED.add(main);
        View row = TestBackend.myCoursesRow(main.setup().get(), r -> TestBackend.shows(r, "Animals"));
        // The row's action view starts the quiz; the started intent is taken from the main
        // activity's shadow below.
        TestBackend.tap(row.findViewById(pl.milerio.base.ViewIds.llAction));

        QuizActivity activity = open(Shadows.shadowOf(main.get()).getNextStartedActivity());
        grade(activity, true, true);
        TestBackend.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("QuizSummaryFragmentTag") != null);
        // the upload the summary starts (Android runs the service)
        Robolectric.buildService(UploadAnswersService.class, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        View next = activity.findViewById(IdRes.btnNextFlashcards);
        // The button gets its click listener only once the upload has finished, so the test waits
        // for it before tapping.
        TestBackend.waitFor(() -> next.hasOnClickListeners());
        TestBackend.tap(next);
        // Next flashcards starts a new QuizActivity, which is opened from the intent the summary
        // started.
        QuizActivity more = open(Shadows.shadowOf(activity).getNextStartedActivity());
        assertTrue(shows(more, "1 / 1"));
        assertEquals("cow", text(more, IdRes.tvFlashcard));
    }

    @Test
    public void oneFromManyAcceptsTheRightChoice() throws Exception {
        // Maps each question to its right answer; the loop below looks up the answer for whichever
        // card is on screen.
        Map<String, String> answers = new LinkedHashMap<>();
        for (String[] card : new String[][]{{"dog", "pies"}, {"cat", "kot"}, {"cow", "krowa"}, {"horse", "koń"}, {"hen", "kura"}}) {
            answers.put(card[0], card[1]);
        }
        // Five cards give the screen enough distinct wrong answers to offer three others with each
        // question.
        int folderId = joinedCourse(new String[]{"horse", "koń"}, new String[]{"hen", "kura"});
        MilerioApplication.getInstance().getPreferences().setLearningMode(folderId, "_folder", FlashcardQuizFragment.LearningMode.MODE_ONE_FROM_MANY);
        QuizActivity activity = openQuiz(folderId, QuizActivity.LaunchSource.NEW_FLASHCARDS);
        // each question offers its answer and three different others, drawn at random: the user
        // misses every card for three rounds and knows them in the fourth, 20 questions in all
        for (int round = 1; round <= 4; round++) {
            for (int i = 0; i < answers.size(); i++) {
                // Only the five seeded questions can appear, so a lookup miss would give null and
                // fail at the equals below.
                String right = answers.get(text(activity, IdRes.tvFlashcard));
                List<RadioButton> offered = new ArrayList<>();
                findRadios(activity.findViewById(IdRes.llAnswersContainer), offered);
                java.util.Set<String> texts = new java.util.HashSet<>();
                RadioButton pick = null;
                for (RadioButton r : offered) {
                    texts.add(r.getText().toString());
                    // Picks an offered radio whose text is wrong in rounds 1 to 3 and the right
                    // one in round 4; if the last match wins, the previous one is just
                    // overwritten. If nothing matches, pick stays null and the tap fails.
                    if (right.equals(r.getText().toString()) == (round == 4)) pick = r;
                }
                // Four distinct texts show that the offer held no duplicates; the set's contents
                // become the failure message.
                assertEquals(texts.toString(), 4, texts.size());
                assertTrue(texts.contains(right));
                // Next stays hidden until an answer is chosen.
                assertFalse(activity.findViewById(IdRes.btnNext).isShown());
                TestBackend.tap(pick);
                assertTrue(pick.isChecked());
                click(activity, IdRes.btnNext);
            }
            // Every card missed in rounds 1 to 3 returns, so each round has five questions, and
            // the summary is passed through only between rounds.
            if (round < 4) {
                TestBackend.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("QuizSummaryFragmentTag") != null);
                click(activity, IdRes.btnNextRound);
                TestBackend.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("QuizFragmentTag") != null && activity.findViewById(IdRes.btnNext) != null);
            }
        }
        String queued = MilerioApplication.getInstance().getPreferences().getRemainingAnswersJson();
        // The queued answers must contain the fragments "\"note\":1" and "CHOOSE"; the whole JSON
        // becomes the failure message.
        assertTrue(queued, queued.contains("\"note\":1") && queued.contains("CHOOSE"));
    }

    private static void findRadios(View v, List<RadioButton> found) {
        // isShown also requires every ancestor to be visible, so radios in hidden parts of the
        // layout are left out. The depth-first walk keeps the offered radios in layout order.
        if (v instanceof RadioButton && v.isShown()) found.add((RadioButton) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) findRadios(((ViewGroup) v).getChildAt(i), found);
        }
    }

    @Test
    public void lookupNextRevealsThenMovesOnAndPreviousGoesBack() throws Exception {
        int folderId = joinedCourse();
        MilerioApplication.getInstance().getPreferences().setLearningMode(folderId, "_folder", FlashcardQuizFragment.LearningMode.MODE_LOOKUP);
        QuizActivity activity = openQuiz(folderId, QuizActivity.LaunchSource.NEW_FLASHCARDS);
        // In lookup mode the first Next flips the same card to its answer "pies", the second goes
        // to cat, and Previous returns to dog's question side.
        click(activity, IdRes.btnNext);
        assertEquals("pies", text(activity, IdRes.tvFlashcard));
        click(activity, IdRes.btnNext);
        assertEquals("cat", text(activity, IdRes.tvFlashcard));
        click(activity, IdRes.btnPrevious);
        assertEquals("dog", text(activity, IdRes.tvFlashcard));
    }

    @Test
    public void changingTheLearningModeSwitchesTheQuizAndIsSavedForTheCourse() throws Exception {
        int folderId = joinedCourse();
        QuizActivity activity = openQuiz(folderId, QuizActivity.LaunchSource.NEW_FLASHCARDS);
        TestBackend.chooseMenuItem(activity, IdRes.action_learning_modes);
        androidx.fragment.app.DialogFragment modes = (androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("LearningModeDialogTag");
        // Each mode row is tagged with the enum name, which the test uses to find the lookup row
        // inside the dialog.
        TestBackend.tap(modes.getDialog().findViewById(IdRes.llModesContainer).findViewWithTag(FlashcardQuizFragment.LearningMode.MODE_LOOKUP.name()));
        // The Previous button exists only in lookup mode, which shows the quiz was switched at
        // once.
        assertNotNull(activity.findViewById(IdRes.btnPrevious));
        // The mode is stored per folder under the "_folder" kind, so reopening this course keeps
        // lookup.
        assertEquals(FlashcardQuizFragment.LearningMode.MODE_LOOKUP, MilerioApplication.getInstance().getPreferences().getLearningMode(folderId, "_folder"));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void favouriteAndRemoveFromLearningReachTheBackend() throws Exception {
        int folderId = joinedCourse();
        QuizActivity activity = openQuiz(folderId, QuizActivity.LaunchSource.NEW_FLASHCARDS);
        // the quiz tints its own Close: the picture other screens load keeps its colours
        org.junit.Assert.assertNull(activity.getDrawable(pl.milerio.base.DrawableResources.ic_action_close).getColorFilter());
        // the bar shows the hollow heart, then the filled one once the card is a favourite
        assertEquals(pl.milerio.base.DrawableResources.ic_heart_border, shownPicture(activity, IdRes.action_favorite));
        TestBackend.chooseMenuItem(activity, IdRes.action_favorite);
        // Waits until the backend reports status 2 for the first card, and then until the bar
        // redraws with the filled heart.
        TestBackend.waitFor(() -> statusOfFirstCard(folderId) == 2);
        TestBackend.waitFor(() -> shownPicture(activity, IdRes.action_favorite) == pl.milerio.base.DrawableResources.ic_heart);
        TestBackend.chooseMenuItem(activity, IdRes.action_delete_from_learning_flashcard);
        // the card leaves the quiz once the backend has it
        TestBackend.waitFor(() -> "cat".equals(text(activity, IdRes.tvFlashcard)));
        TestBackend.expireCachedAnswers();
        // After removal the backend gives the first card status 1, and after Undo status 0.
        assertEquals(1, statusOfFirstCard(folderId));
        // the bar saying so shows Undo in words that read on it by day, and Undo takes the card back
        TestBackend.waitFor(() -> TestBackend.shows(activity.getWindow().getDecorView(), "Removed from learning"));
        TextView undo = activity.findViewById(com.google.android.material.R.id.snackbar_action);
        // Waits for the snackbar's enter animation: frame() draws a frame each time the condition
        // is polled, until the bar's alpha reaches 1.
        TestBackend.waitFor(() -> { TestBackend.frame(); return ((View) undo.getParent().getParent()).getAlpha() == 1f; });
        int[] at = new int[2];
        undo.getLocationInWindow(at);
        // Samples the pixel one step inside Undo's top-left corner as its background. 4.5:1 is the
        // WCAG minimum contrast for normal text.
        float contrast = TestBackend.contrast(undo.getCurrentTextColor(), TestBackend.drawn(undo).getPixel(at[0] + 1, at[1] + 1));
        assertTrue("Undo contrast " + contrast, contrast >= 4.5f);
        TestBackend.tap(undo);
        TestBackend.expireCachedAnswers();
        assertEquals(0, statusOfFirstCard(folderId));
    }

    /** The picture (its drawable's id) of the bar's button for the menu item; fails if the bar shows no such button. */
    private static int shownPicture(QuizActivity activity, int itemId) {
        // A frame is drawn first so that the toolbar has laid out its action buttons and their
        // widths.
        TestBackend.frame();
        View button = activity.findViewById(IdRes.toolbar).findViewById(itemId);
        assertTrue("the bar shows no button for the item", button != null && button.isShown() && button.getWidth() > 0);
        // An action button is a TextView with its icon as the left compound drawable; the shadow
        // reports the resource id the icon was created from.
        return Shadows.shadowOf(((TextView) button).getCompoundDrawables()[0]).getCreatedFromResId();
    }

    /** The bar's Up (close) button. */
    private static View upButton(QuizActivity activity) {
        androidx.appcompat.widget.Toolbar bar = activity.findViewById(IdRes.toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            // The Up button is matched by the identity of its drawable with the toolbar's
            // navigation icon, because it carries no id to search for.
            if (child instanceof android.widget.ImageButton && ((android.widget.ImageButton) child).getDrawable() == bar.getNavigationIcon()) return child;
        }
        throw new AssertionError("the bar has no Up button");
    }

    private static int statusOfFirstCard(int folderId) {
        // Any failure, including a failed call, a null body or an empty item list, is turned into
        // an AssertionError that fails the test.
        try {
            return folders().getFolderAllFlashcards(folderId, "s").execute().body().getItems().get(0).getStatus();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void leavingUnregisteredOffersToSaveProgressAndOpensRegistration() throws Exception {
        int folderId = joinedCourse();
        // Clearing the stored email or name makes the user count as unregistered, which is what
        // triggers the registration offer on leaving.
        MilerioApplication.getInstance().getPreferences().setUserEmailOrName(null);
        QuizActivity activity = openQuiz(folderId, QuizActivity.LaunchSource.NEW_FLASHCARDS);
        TestBackend.tap(upButton(activity));
        androidx.fragment.app.DialogFragment offer = (androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DIALOG_DO_YOU_WANT_TO_REGISTER");
        assertNotNull(offer);
        // Accepting the offer starts AppEntry and finishes the quiz.
        TestBackend.tap(((androidx.appcompat.app.AlertDialog) offer.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertEquals(AppEntry.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void answerCheckerAppliesTheIgnoreSettings() {
        AppPreferences.TextIgnoreSettings none = new AppPreferences.TextIgnoreSettings();
        // The default settings ignore nothing, so "Dog" and "dog" differ.
        assertFalse(AnswerChecker.equalsNormalized("Dog", "dog", none));
        // The same settings object gains one flag after another, so each later check also runs
        // with the earlier flags still on.
        AppPreferences.TextIgnoreSettings s = new AppPreferences.TextIgnoreSettings();
        s.setIgnoreCase(true);
        s.setIgnoreAccents(true);
        assertTrue(AnswerChecker.equalsNormalized("Café", "cafe", s));
        s.setIgnoreBrackets(true);
        s.setIgnoreWhitespace(true);
        assertTrue(AnswerChecker.equalsNormalized("dog (animal)", "dog", s));
        s.setIgnoreAbbreviations(true);
        // With abbreviations ignored, "can't" matches "can not" and "sth" matches "something".
        assertTrue(AnswerChecker.equalsNormalized("I can't do something", "I can not do sth", s));
        s.setIgnoreWordOrder(true);
        assertTrue(AnswerChecker.equalsNormalized("red big", "big red", s));
        // Ignoring word order does not make different words equal.
        assertFalse(AnswerChecker.equalsNormalized("big red", "big blue", s));
    }

    @Test
    public void learningPlanListsTheCardsAndStartsTheQuizWithThem() throws Exception {
        int folderId = joinedCourse();
        LearningPlanActivity plan = Robolectric.buildActivity(LearningPlanActivity.class, new LearningPlanActivity.LearningPlanQuizIntent(null, folderId,
                QuizActivity.LaunchSource.REMAINING_TODAY, null, "ref", "Animals", RuntimeEnvironment.getApplication(), LearningPlanActivity.class)).setup().get();
        RecyclerView list = plan.findViewById(IdRes.rvLearningPlan);
        // Waits until the plan lists at least the three seeded cards.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() >= 3);
        TestBackend.tap(plan.findViewById(IdRes.btnStartQuiz));
        Intent quiz = Shadows.shadowOf(plan).getNextStartedActivity();
        assertEquals(QuizActivity.class.getName(), quiz.getComponent().getClassName());
        QuizActivity activity = open(quiz);
        assertTrue(shows(activity, "1 / 3"));
        // the quiz's toggle names what a tap does: the plan shows, so it offers to turn it off
        TestBackend.frame();
        androidx.appcompat.widget.Toolbar bar = activity.findViewById(IdRes.toolbar);
        assertEquals("Turn off the learning plan", bar.getMenu().findItem(IdRes.action_learning_plan).getTitle().toString());
        TestBackend.chooseMenuItem(activity, IdRes.action_learning_plan);
        // Tapping the toggle turns the plan off and confirms with a toast.
        assertEquals("Learning plan turned off", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(AppPreferences.isShowLearningPlan()); // the stored flag means "skip the plan"
        // Settings' row of that flag turns the plan back on
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new SettingsActivity.SettingsIntent(RuntimeEnvironment.getApplication(), "UserProfileFragment")).setup().get();
        // The plan's preference row in Settings flips the same stored flag back to false.
        TestBackend.tapPreference(TestBackend.findFragment(settings.getSupportFragmentManager(), SettingsFragment.class),
                settings.getString(StringResources.pref_show_learning_plan));
        assertFalse(AppPreferences.isShowLearningPlan());
    }

    /**
     * J71: the speaker of the course screen's new cards opens the audio player, which loads them,
     * plays the first card's audio and "next" moves to the next card.
     */
    @Test
    public void audioPlayerPlaysTheCourseCardByCard() throws Exception {
        int folderId = joinedCourse();
        // MediaPlayer plays whatever file the player fetched from the backend; the clock stands still, so no clip ends
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        // on a device the manifest merger starts Picasso's provider, which hands Picasso its context
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "pl.milerio.base.com.squareup.picasso");
        ActivityController<CourseTabActivity> course = Robolectric.buildActivity(CourseTabActivity.class,
                new CourseTabActivity.IntentBuilder(RuntimeEnvironment.getApplication(), folders().getFolder(folderId).execute().body()));
        OPENED.add(course);
        View categoryNew = course.setup().get().findViewById(IdRes.categoryNew);
        // Waits until the new-cards category has loaded its count of three before tapping its play
        // button.
        TestBackend.waitFor(() -> TestBackend.shows(categoryNew, "3 FLASHCARDS"));
        TestBackend.tap(categoryNew.findViewById(IdRes.ibPlay));
        // The speaker's tap only records the started intent; the player is built from it here.
        org.robolectric.android.controller.ActivityController<AudioPlayerActivity> controller = Robolectric.buildActivity(AudioPlayerActivity.class,
                Shadows.shadowOf(course.get()).getNextStartedActivity());
        AudioPlayerActivity player = controller.setup().get();
        assertEquals("Animals", ((TextView) player.findViewById(IdRes.tvTitle)).getText().toString());
        TextView card = player.findViewById(IdRes.tvFlashcard);
        TextView progress = player.findViewById(IdRes.tvProgress);
        TestBackend.waitFor(() -> "dog".equals(card.getText().toString()) && player.findViewById(IdRes.pbLoading).getVisibility() == View.GONE);
        // The player counts without spaces, "1/3", unlike the quiz's "1 / 3".
        assertEquals("1/3", progress.getText().toString());
        assertEquals(View.GONE, player.findViewById(IdRes.llError).getVisibility());

        TestBackend.tap(player.findViewById(IdRes.ibNext));
        TestBackend.waitFor(() -> "cat".equals(card.getText().toString()));
        assertEquals("2/3", progress.getText().toString());
        // The player's controller is not in OPENED, so the test tears it down itself.
        controller.pause().stop().destroy();
    }

    @Test
    public void writingModeAcceptsTheTypedAnswerAndMovesOn() throws Exception {
        int folderId = joinedCourse();
        MilerioApplication.getInstance().getPreferences().setLearningMode(folderId, "_folder", FlashcardQuizFragment.LearningMode.MODE_WRITING);
        QuizActivity activity = openQuiz(folderId, QuizActivity.LaunchSource.NEW_FLASHCARDS);
        EditText answer = activity.findViewById(IdRes.etWrittenAnswer);
        // "kot" is cat's answer, so on the dog card it is not accepted and the button stays
        // hidden.
        answer.setText("kot");
        assertEquals(View.GONE, activity.findViewById(IdRes.btnNextCorrect).getVisibility());
        // the typed word, not yet right, stands out from the screen's background
        assertTrue("contrast", TestBackend.contrast(answer.getCurrentTextColor(), TestBackend.background(activity)) >= 4.5f);
        answer.setText("pies");
        // Idling the main looper runs the check posted after the text change, so the button shows
        // before it is asserted.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(IdRes.btnNextCorrect).getVisibility());
        click(activity, IdRes.btnNextCorrect);
        assertEquals("cat", text(activity, IdRes.tvFlashcard));
    }

    /** An audio file as the backend serves it, fetched through the app's REST client. */
    private static byte[] download(String url) throws Exception {
        // Reads the whole response body into memory, giving the bytes the backend serves for that
        // address.
        return MilerioApplication.getInstance().getConnection().createApi(FlashcardApi.class).downloadFile(url).execute().body().bytes();
    }

    /** J65: with auto-play off, tapping the word plays the audio the backend serves for that card. */
    @Test
    public void tappingTheWordPlaysTheCardsAudio() throws Exception {
        int folderId = joinedCourse();
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        // With auto-play off, opening the card plays nothing, so the tap below is the only thing
        // that can start playback.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean(ctx.getString(StringResources.pref_play_sounds_automatically), false).commit();
        // The player hands MediaPlayer the file it fetched; what that file holds is recorded.
        List<byte[]> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                // Robolectric's data source keeps the path in a private "dataSource" field; the
                // file there is read whole and recorded.
                played.add(Files.readAllBytes(Paths.get((String) ReflectionHelpers.getField(source, "dataSource"))));
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        QuizActivity activity = openQuiz(folderId, QuizActivity.LaunchSource.NEW_FLASHCARDS);
        assertEquals("dog", text(activity, IdRes.tvFlashcard));
        TestBackend.tap(activity.findViewById(IdRes.tvFlashcard));
        TestBackend.waitFor(() -> !played.isEmpty());
        // The tap must start exactly one playback, whose bytes equal the first card's audio as the
        // backend serves it.
        assertEquals(1, played.size());
        assertArrayEquals(download(folders().getFolderAllFlashcards(folderId, "s").execute().body().getItems().get(0).getQuestion().getAudioText()), played.get(0));
    }

    /** J72: started with a card's audio address, the download service keeps that file in the app's audio cache. */
    @Test
    public void audioDownloadServiceCachesTheCardsAudio() throws Exception {
        int folderId = joinedCourse();
        String url = folders().getFolderAllFlashcards(folderId, "s").execute().body().getItems().get(0).getQuestion().getAudioText();
        byte[] served = download(url);
        // "AudioFileKey" carries the audio address; the service is created and given one start
        // command, because Robolectric does not start it on its own.
        Robolectric.buildService(AudioDownloadService.class, new Intent().putExtra("AudioFileKey", url)).create().startCommand(0, 1);
        // Waits until the cache holds a file for the address with the served length, so the
        // content comparison below does not read a partly written file.
        TestBackend.waitFor(() -> AudioFileCache.getCachedFile(url) != null && AudioFileCache.getCachedFile(url).length() == served.length);
        assertArrayEquals(served, Files.readAllBytes(AudioFileCache.getCachedFile(url).toPath()));
    }
}
