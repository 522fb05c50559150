/*
 * Drives the app's flashcard screens under Robolectric and checks each outcome twice: once on the
 * screen itself, and once by reading the data back through the app's own API clients from
 * TestBackend. The covered screens are the add form, the editor, the image gallery, a lesson's
 * flashcard list, the suggested flashcards and the quiz's error report. The backend starts once
 * for the class, and each test then signs in as a fresh user, so lessons from earlier tests never
 * show up. Every activity is opened through open, which records its controller in the shared list
 * that closeScreens hands to TestBackend after the test. A typical test creates lessons and cards
 * through the API helpers, opens a screen, types or taps, calls settle so delayed work runs,
 * saves, waits for the screen to finish and then queries the server.
 */
package pl.milerio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pl.milerio.base.IdRes;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.R;
import pl.milerio.connection.api.FlashcardApi;
import pl.milerio.connection.api.ImageApi;
import pl.milerio.connection.api.LanguageApi;
import pl.milerio.connection.api.SetApi;
import pl.milerio.connection.api.SetDetailApi;
import pl.milerio.connection.api.UserApi;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.FlashcardQASuggestionModel;
import pl.milerio.dialogs.ReportErrorDialogFragment;
import pl.milerio.testing.TestBackend;
import pl.milerio.view.flashcards.BaseFlashcardFragment;
import pl.milerio.view.flashcards.add.AddFlashcardActivity;
import pl.milerio.view.flashcards.edit.EditFlashcardActivity;
import pl.milerio.view.flashcards.gallery.ImagesGalleryActivity;
import pl.milerio.view.flashcards.list.FlashcardsListFragment;
import pl.milerio.view.flashcards.quiz.QuizActivity;
import pl.milerio.view.flashcards.quiz.dialogs.TutorialDialogFragment;
import pl.milerio.view.lesson.details.LessonTabActivity;
import pl.milerio.view.suggestedFlashcards.SuggestedFlashcardsFragment;

/**
 * The flashcard jobs (J47-J57) through the app's own screens against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FlashcardsJobsTest {

    /**
     * Application context, set before each test; used for string resources, default preferences,
     * the package manager and the content resolver.
     */
    private Context ctx;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    @Before
    public void signIn() throws Exception {
        // Taken from Robolectric on each test rather than cached statically, because every test
        // gets its own application instance.
        ctx = RuntimeEnvironment.getApplication();
        // A brand-new account per test keeps counts such as "exactly one lesson" in getMySets
        // true, whatever earlier tests created.
        TestBackend.signInNewUser();
        TestBackend.storePremium();
        // on a device the manifest merger starts Picasso's provider, which hands Picasso its context
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "pl.milerio.base.com.squareup.picasso");
        // the language list the splash screen loads
        MilerioApplication.getInstance().getCache().saveLanguages(api(LanguageApi.class).getLanguages("256").execute().body());
    }

    /**
     * Runs after every test, including failed ones, so screens left open by a failing assertion
     * are still closed.
     */
    @After
    public void closeScreens() {
        TestBackend.closeScreens(opened);
    }

    /**
     * setup drives the activity through create, start and resume, so its views exist when this
     * returns; the controller is kept only for cleanup in closeScreens.
     */
    private <A extends Activity> A open(Class<A> c, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(c, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Builds the client from the app's own connection, so the calls act as whichever account the
     * app currently holds; signInAs relies on this to switch between author and learner.
     */
    private static <A> A api(Class<A> c) {
        return MilerioApplication.getInstance().getConnection().createApi(c);
    }

    private static int newLesson(String name, String qLang, String aLang) throws Exception {
        // Runs the call synchronously on the test thread; a missing body throws here, so a failed
        // creation fails the test at once instead of later.
        return api(SetApi.class).createSet(name, false, qLang, aLang, null, null).execute().body().getId();
    }

    private static long newCard(int lessonId, String q, String a, String qExample, String aExample, String image) throws Exception {
        // The image argument is either null or a URL returned by an earlier upload; the other
        // nulls leave those card fields empty.
        return api(FlashcardApi.class).createFlashcard(lessonId, q, a, qExample, aExample, null, null, image, null).execute().body().getId();
    }

    private static List<FlashcardModel> cards(int lessonId) throws Exception {
        // Tests index this list (get(0), get(1)), so they depend on the order the server returns
        // the cards in.
        return api(SetDetailApi.class).getSetAllFlashcards(lessonId, "256").execute().body().getItems();
    }

    private static FlashcardModel card(long id) throws Exception {
        // The body is null for a card the server no longer has, which the list-deletion test
        // asserts.
        return api(FlashcardApi.class).getFlashcard(id).execute().body();
    }

    private void setPref(int key, boolean value) {
        // The key is a string resource id resolved to its text; commit writes synchronously, so
        // the value is in place before the screen that reads it is opened.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean(ctx.getString(key), value).commit();
    }

    /** Runs the main looper, letting 600 ms pass each round (the form waits 500 ms after typing). */
    private static void settle() throws Exception {
        // Fifteen rounds advance 9 s of main-looper time in total, enough for the form's 500 ms
        // typing delay several times over. The short real sleep in each round gives work on other
        // threads time to post its results back before the looper is idled again.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
    }

    private static Intent nextStarted(Activity a) {
        // Robolectric removes the intent it returns from its queue, so a second call yields the
        // next started activity, or null.
        return Shadows.shadowOf(a).getNextStartedActivity();
    }

    private static String className(Intent i) {
        // Yields null when nothing was started or the intent names no component, so the
        // assertEquals against a class name fails with a readable message instead of a
        // NullPointerException.
        return i == null || i.getComponent() == null ? null : i.getComponent().getClassName();
    }

    private static String text(Activity a, int id) {
        // The cast covers EditText and AutoCompleteTextView too, since both extend TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the add form for a lesson and waits until its lessons are loaded. */
    private Activity openAddForm(int lessonId, String qLang, String aLang) throws Exception {
        // The lesson name "L" and the false flag are only what the builder needs to accept a known
        // lesson id and its languages.
        Activity a = open(AddFlashcardActivity.class,
                new AddFlashcardActivity.IntentBuilder(lessonId, "L", qLang, aLang, false, ctx));
        // The lesson spinner gets its adapter only after the lesson list arrives, so this marks
        // the form as loaded; settle then lets anything it posted afterwards run.
        TestBackend.waitFor(() -> ((android.widget.Spinner) a.findViewById(IdRes.spinnerLessons)).getAdapter() != null);
        settle();
        return a;
    }

    private static BaseFlashcardFragment<?> form(Activity a) {
        // The flashcard form lives in the container view; tests go through it to reach the
        // presenter or the fragment manager that owns its dialogs.
        return (BaseFlashcardFragment<?>) ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(IdRes.container);
    }

    /** Taps the bar's save button. */
    private static void save(Activity a) throws Exception {
        // Goes through the bar's save button instead of the presenter, so the button's own checks,
        // such as ignoring a quick second tap, take part.
        TestBackend.tap(a.findViewById(IdRes.btnSave));
    }

    // J47
    @Test
    public void addsAFlashcardWithAnExampleAndReturnsToTheLesson() throws Exception {
        // A fresh lesson with known languages, so the read-back can only find the card this test
        // saves.
        int lesson = newLesson("Animals", "en", "pl");
        Activity a = openAddForm(lesson, "en", "pl");
        ((EditText) a.findViewById(IdRes.etFlashcardQuestion)).setText("horse");
        ((EditText) a.findViewById(IdRes.etFlashcardAnswer)).setText("koń");
        ((EditText) a.findViewById(IdRes.etFlashcardQuestionExample)).setText("The horse runs");
        // Only the question example is filled; the answer example is left empty on purpose.
        save(a);

        // The form finishes itself once the card is stored, and starts LessonTabActivity, which
        // the next line checks.
        TestBackend.waitFor(a::isFinishing);
        assertEquals(LessonTabActivity.class.getName(), className(nextStarted(a)));
        // The lesson held no cards before, so the first card is the one just saved.
        FlashcardModel saved = cards(lesson).get(0);
        assertEquals("horse", saved.getQuestion().getText());
        assertEquals("koń", saved.getAnswers().get(0).getText());
        // The example is stored as a one-element list on the question, not as part of its text.
        assertEquals(Collections.singletonList("The horse runs"), saved.getQuestion().getExamples());
    }

    // J47: "stay on screen" opens a fresh form after saving; an empty answer is refused
    @Test
    public void staysOnTheFormForTheNextCardAndRefusesAnEmptyAnswer() throws Exception {
        int lesson = newLesson("Colours", "en", "pl");
        // Set before the form opens, so the form sees the "stay on screen" choice when it saves.
        MilerioApplication.getInstance().getPreferences().setStayOnCreateFlashcardsScreen(true);
        Activity a = openAddForm(lesson, "en", "pl");
        ((EditText) a.findViewById(IdRes.etFlashcardQuestion)).setText("red");
        // Only the question is filled, so this save is refused with a toast and the form stays
        // open.
        save(a);
        settle();
        assertEquals(ctx.getString(R.string.add_flashcard_error_empty_fields), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        ((EditText) a.findViewById(IdRes.etFlashcardAnswer)).setText("czerwony");
        Thread.sleep(1100); // the save button ignores a second tap within a second
        save(a);
        // With the preference on, the form still finishes, but it starts a fresh copy of itself
        // instead of returning to the lesson.
        TestBackend.waitFor(a::isFinishing);
        assertEquals(ctx.getString(R.string.add_flashcard_added), ShadowToast.getTextOfLatestToast());
        Intent next = nextStarted(a);
        assertEquals(AddFlashcardActivity.class.getName(), className(next));
        // The fresh form carries the same lesson id; the default of -1 would show that the extra
        // is missing.
        assertEquals(lesson, next.getIntExtra("PARAM_LESSON_ID", -1));
        // Exactly one card: the refused tap created nothing, and the second tap saved once.
        assertEquals(1, cards(lesson).size());
    }

    // J47: with no lesson yet, saving creates one in the last used languages and saves the card in it
    @Test
    public void withNoLessonYetSavingCreatesOneInTheLastUsedLanguages() throws Exception {
        // These last-used languages are the only source of languages for a form opened without a
        // lesson.
        MilerioApplication.getInstance().getPreferences().setQuestionLang("de");
        MilerioApplication.getInstance().getPreferences().setAnswerLang("pl");
        // The builder taking only a context gives the form no lesson id at all.
        Activity a = open(AddFlashcardActivity.class, new AddFlashcardActivity.IntentBuilder(ctx));
        TestBackend.waitFor(() -> ((android.widget.Spinner) a.findViewById(IdRes.spinnerLessons)).getAdapter() != null);
        settle();
        ((EditText) a.findViewById(IdRes.etFlashcardQuestion)).setText("Haus");
        ((EditText) a.findViewById(IdRes.etFlashcardAnswer)).setText("dom");
        save(a);

        TestBackend.waitFor(a::isFinishing);
        // the form loaded the (empty) lesson list within the app's one-second response cache
        TestBackend.expireCachedAnswers();
        // The account is new, so any lesson here was created by the save.
        List<pl.milerio.connection.model.LessonModel> mine = api(SetApi.class).getMySets().execute().body().getItems();
        // A single lesson proves the save created exactly one lesson and did not create another
        // one for the card.
        assertEquals(1, mine.size());
        assertEquals("de", mine.get(0).getqLang());
        assertEquals("pl", mine.get(0).getaLang());
        assertEquals("Haus", cards(mine.get(0).getId()).get(0).getQuestion().getText());
    }

    // J47: opened without a lesson, the form picks the first of the user's lessons and saves the card there
    @Test
    public void withoutALessonIdSavesIntoTheFirstOfTheUsersLessons() throws Exception {
        // Created first, so it is the one the form is expected to pick.
        int first = newLesson("First", "en", "pl");
        // Uses other languages, so a card landing here would be easy to spot.
        int second = newLesson("Second", "fr", "de");
        Activity a = open(AddFlashcardActivity.class, new AddFlashcardActivity.IntentBuilder(ctx));
        TestBackend.waitFor(() -> ((android.widget.Spinner) a.findViewById(IdRes.spinnerLessons)).getAdapter() != null);
        settle();
        ((EditText) a.findViewById(IdRes.etFlashcardQuestion)).setText("cat");
        ((EditText) a.findViewById(IdRes.etFlashcardAnswer)).setText("kot");
        save(a);

        TestBackend.waitFor(a::isFinishing);
        assertEquals("cat", cards(first).get(0).getQuestion().getText());
        // The second lesson must stay untouched.
        assertTrue(cards(second).isEmpty());
    }

    // J48
    @Test
    public void typingAWordFillsItsTranslationAndExampleSentences() throws Exception {
        // A card in another lesson with the same language pair supplies the translation and
        // examples the form offers.
        int known = newLesson("Known", "it", "es");
        newCard(known, "gatto", "gato", "Il gatto dorme", "El gato duerme", null);
        // Both suggestion preferences are switched on before the form opens.
        setPref(R.string.pref_flashcard_suggest_translation, true);
        setPref(R.string.pref_flashcard_suggest_examples, true);
        // The form is opened on a separate lesson with the same it/es pair, so the suggestions can
        // only come from the other lesson.
        Activity a = openAddForm(newLesson("Mine", "it", "es"), "it", "es");

        // the Italian question field offers Italian completions
        android.widget.AutoCompleteTextView question = a.findViewById(IdRes.etFlashcardQuestion);
        // Focus first, as a user typing into the field would have it.
        question.requestFocus();
        question.setText("gat");
        // The check counts two entries and only checks the second, which is the completed word.
        TestBackend.waitFor(() -> question.getAdapter().getCount() == 2);
        assertEquals("gatto", ((FlashcardQASuggestionModel) question.getAdapter().getItem(1)).getText());

        // Typing the whole word, rather than picking the completion, is what triggers the fill-in.
        question.setText("gatto");
        // Each check idles the main looper 600 ms, past the form's 500 ms typing delay, until the
        // question example appears; the answer and answer example are asserted after that.
        TestBackend.waitFor(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            return text(a, IdRes.etFlashcardQuestionExample).length() > 0;
        });
        assertEquals("gato", text(a, IdRes.etFlashcardAnswer));
        assertEquals("Il gatto dorme", text(a, IdRes.etFlashcardQuestionExample));
        assertEquals("El gato duerme", text(a, IdRes.etFlashcardAnswerExample));
    }

    // J49
    @Test
    public void picksAPictureFromTheImageDatabaseAndSavesItWithTheCard() throws Exception {
        // a picture on the server (a 1x1 PNG), already used on a card with this word
        byte[] png = java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
        // Uploads the bytes as a multipart part named "file" with type image/png, and keeps the
        // URL the server returns for it.
        String url = api(ImageApi.class).uploadImage(okhttp3.MultipartBody.Part.createFormData("file", "dog.png",
                okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/png"), png))).execute().body().getImage();
        // The picture is attached to a card with the word "chien" in another lesson, so the
        // gallery can offer it for the same word typed here.
        newCard(newLesson("Pics", "fr", "de"), "chien", "Hund", null, null, url);
        int lesson = newLesson("Mine", "fr", "de");
        Activity a = openAddForm(lesson, "fr", "de");
        ((EditText) a.findViewById(IdRes.etFlashcardQuestion)).setText("chien");
        ((EditText) a.findViewById(IdRes.etFlashcardAnswer)).setText("Hund");
        settle();
        // The form only asks to start the gallery; Robolectric does not launch it, so the test
        // opens it with the same intent.
        TestBackend.tap(a.findViewById(IdRes.ibDatabaseGallery));
        Intent galleryIntent = nextStarted(a);
        assertEquals(ImagesGalleryActivity.class.getName(), className(galleryIntent));

        Activity gallery = open(ImagesGalleryActivity.class, galleryIntent);
        RecyclerView grid = gallery.findViewById(IdRes.rvImages);
        // Waits for at least one grid cell to be laid out before tapping.
        TestBackend.waitFor(() -> grid.getChildCount() > 0);
        TestBackend.tap(grid.getChildAt(0));
        // Choosing a picture finishes the gallery at once and puts the URL in its result.
        assertTrue(gallery.isFinishing());
        Intent result = Shadows.shadowOf(gallery).getResultIntent();
        assertEquals(url, result.getStringExtra("IMAGE_URL"));

        // Hands the gallery's result back to the form as if the gallery had returned to it.
        Shadows.shadowOf(a).receiveResult(galleryIntent, Activity.RESULT_OK, result);
        settle();
        save(a);
        TestBackend.waitFor(a::isFinishing);
        // The saved card carries exactly the uploaded URL.
        assertEquals(url, cards(lesson).get(0).getQuestion().getImage());
    }

    // J49: the camera app writes the photo to the address the form hands it (the app's FileProvider)
    @Test
    public void takesAPhotoWithTheCameraAppAndSavesItWithTheCard() throws Exception {
        // the device has a camera app, the user lets the app use the camera, and the platform starts
        // the FileProvider as the manifest declares it
        ResolveInfo camera = new ResolveInfo();
        // A made-up camera activity registered for ACTION_IMAGE_CAPTURE, so the form finds an app
        // to hand the capture to.
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        Shadows.shadowOf(ctx.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // Granting CAMERA up front keeps a permission request from stopping the flow.
        Shadows.shadowOf((Application) ctx).grantPermissions(Manifest.permission.CAMERA);
        // Looks up the provider by the package name plus ".fileprovider"; GET_META_DATA includes
        // the provider's metadata, which FileProvider reads for its paths.
        Robolectric.buildContentProvider(FileProvider.class).create(
                ctx.getPackageManager().resolveContentProvider(ctx.getPackageName() + ".fileprovider", PackageManager.GET_META_DATA));
        int lesson = newLesson("Camera", "fr", "de");
        Activity a = openAddForm(lesson, "fr", "de");
        ((EditText) a.findViewById(IdRes.etFlashcardQuestion)).setText("chien");
        ((EditText) a.findViewById(IdRes.etFlashcardAnswer)).setText("Hund");
        settle();
        TestBackend.tap(a.findViewById(IdRes.ivFlashcardImage));
        TestBackend.tapPopupRow(0); // "take a photo"
        Intent capture = nextStarted(a);
        // The form hands the camera app a content URI to write to, not a file path.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());

        // the camera app writes the photo there and returns
        try (OutputStream out = ctx.getContentResolver().openOutputStream(output)) {
            // An 8x8 JPEG at quality 90, written through the content resolver the way the camera
            // app would write it.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data: the photo is only at the URI the form chose.
        Shadows.shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);
        settle();
        save(a);
        TestBackend.waitFor(a::isFinishing);
        // The uploaded address is not known beforehand, so the check is only that the card got an
        // image.
        assertNotNull(cards(lesson).get(0).getQuestion().getImage());
    }

    // J50: recognising text on a photo needs premium; the stand-in refuses an unpaid account
    @Test
    public void aPhotoOfTextIsRefusedWithoutPremiumAndTheFormStaysEmpty() throws Exception {
        Activity a = openAddForm(newLesson("Photo", "en", "pl"), "en", "pl");
        Shadows.shadowOf((Application) ctx).grantPermissions(Manifest.permission.CAMERA);
        // Kept as a variable because its tint is checked both before and after the picture.
        android.widget.ImageButton toggle = a.findViewById(IdRes.ibToggleCamera);
        TestBackend.tap(toggle);
        // One tap opens the camera view inside the form.
        assertTrue(a.findViewById(IdRes.camera).isShown());
        // the Camera button turns the accent colour while the camera is on
        assertEquals(ctx.getColor(R.color.accent), toggle.getImageTintList().getDefaultColor());
        // CameraView opens no camera under Robolectric, so a tap on its preview takes no picture: hand on the one it would take
        form(a).getPresenter().recognizeBitmap(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        // Waits for any toast, then checks its exact text.
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("This feature needs premium", ShadowToast.getTextOfLatestToast());
        // taking the picture closes the camera: the button turns grey
        assertFalse(a.findViewById(IdRes.camera).isShown());
        assertEquals(ctx.getColor(R.color.gray), toggle.getImageTintList().getDefaultColor());
        // Neither field was filled from the refused recognition.
        assertEquals("", text(a, IdRes.etFlashcardQuestion));
        assertEquals("", text(a, IdRes.etFlashcardAnswer));
        // A refusal leaves the form open.
        assertFalse(a.isFinishing());
    }

    // J51
    @Test
    public void dictatesTheQuestionInTheQuestionsLanguage() throws Exception {
        Activity a = openAddForm(newLesson("Speech", "en", "pl"), "en", "pl");
        // The microphone next to the question starts the platform's speech recognizer.
        TestBackend.tap(a.findViewById(IdRes.ibQuestionSpeechRecognition));
        Intent speech = nextStarted(a);
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        // The recognizer is asked for the question's language, "en", not the answer's.
        assertEquals("en", speech.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        // Two candidates are returned; only the first one should be used.
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("bird", "bed")));
        Shadows.shadowOf(a).receiveResult(speech, Activity.RESULT_OK, heard);
        settle();
        // The first candidate fills the question.
        assertEquals("bird", text(a, IdRes.etFlashcardQuestion));
        // The answer field stays empty: dictation touches only the field whose microphone was
        // tapped.
        assertEquals("", text(a, IdRes.etFlashcardAnswer));
    }

    // J52
    @Test
    public void sharedTextOpensAFormInItsDetectedLanguage() throws Exception {
        // A Dutch card with the shared word exists before the text is shared.
        newCard(newLesson("Dutch", "nl", "pl"), "fiets", "rower", null, null, null);
        // another app shares the text; the system picks this app's screen for it
        Intent share = TestBackend.resolve(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "fiets").setType("text/plain"));
        // Checks that the manifest routes shared plain text to the add form.
        assertEquals(AddFlashcardActivity.class.getName(), share.getComponent().getClassName());
        // Text chosen for processing in another app reaches the same form.
        assertEquals(AddFlashcardActivity.class.getName(),
                TestBackend.resolve(new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain")).getComponent().getClassName());
        Activity a = open(AddFlashcardActivity.class, share);
        // The form is attached only after the shared text is handled, so the wait is on the
        // fragment instead of the spinner.
        TestBackend.waitFor(() -> form(a) != null);
        settle();
        // The shared text lands in the answer field.
        assertEquals("fiets", text(a, IdRes.etFlashcardAnswer));
        // the form shows the text's language as the answer's flag: the card is saved in a lesson of that language
        ((EditText) a.findViewById(IdRes.etFlashcardQuestion)).setText("bike");
        settle();
        save(a);
        // The condition throws on a checked API exception because the lambda cannot declare it; it
        // holds once some lesson with answer language "nl" holds exactly one card.
        TestBackend.waitFor(() -> {
            try {
                return api(SetApi.class).getMySets().execute().body().getItems().stream().anyMatch(l -> "nl".equals(l.getaLang()) && l.getFlashcardsCount() == 1);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    // J52: shared text needs a signed-in user
    @Test
    public void sharedTextWithoutALoginAsksToLogInAndCloses() throws Exception {
        // Replaces the signed-in token with an empty one, so the app holds no usable login.
        MilerioApplication.getInstance().getPreferences().saveToken(new pl.milerio.connection.model.TokenModel());
        Intent share = new Intent(ctx, AddFlashcardActivity.class).setAction(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_TEXT, "fiets").setType("text/plain");
        Activity a = open(AddFlashcardActivity.class, share);
        // The screen closes during setup, before any form is shown.
        assertTrue(a.isFinishing());
        assertEquals(ctx.getString(R.string.add_flashcard_activity_login_need_toast), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Fetches the card from the server and passes the whole model in the intent, then waits for
     * the lesson spinner just as openAddForm does.
     */
    private Activity openEditor(long cardId) throws Exception {
        Activity a = open(EditFlashcardActivity.class,
                new EditFlashcardActivity.EditFlashcardIntent(card(cardId), ctx));
        TestBackend.waitFor(() -> ((android.widget.Spinner) a.findViewById(IdRes.spinnerLessons)).getAdapter() != null);
        settle();
        return a;
    }

    // J53
    @Test
    public void editsAFlashcardInPlace() throws Exception {
        int lesson = newLesson("Kitchen", "en", "pl");
        // The misspelled question is what the edit corrects.
        long id = newCard(lesson, "tabel", "stół", null, null, null);
        Activity[] lessonScreen = new Activity[1];
        // The lesson screen is opened first and stays alive, so the end of the test can check that
        // it reloads after the edit.
        FlashcardsListFragment list = openList(lesson, lessonScreen);
        Activity a = openEditor(id);
        assertEquals("tabel", text(a, IdRes.etFlashcardQuestion));
        ((EditText) a.findViewById(IdRes.etFlashcardQuestion)).setText("table");
        settle();
        save(a);

        TestBackend.waitFor(a::isFinishing);
        // the card was fetched for the editor within the app's one-second response cache
        TestBackend.expireCachedAnswers();
        // Read straight from the server after the cached answers are expired, so the old text
        // cannot come back.
        FlashcardModel saved = card(id);
        assertEquals("table", saved.getQuestion().getText());
        assertEquals("stół", saved.getAnswers().get(0).getText());
        // Still one card: the edit replaced the card instead of adding a copy.
        assertEquals(1, cards(lesson).size());
        // the open lesson screen reloads its flashcards
        TestBackend.waitFor(() -> TestBackend.shows(list.getView(), "table"));
    }

    // J53: choosing another lesson moves the card there
    @Test
    public void movesAFlashcardToAnotherLesson() throws Exception {
        int from = newLesson("From", "en", "pl");
        int to = newLesson("To", "en", "pl");
        long id = newCard(from, "milk", "mleko", null, null, null);
        Activity a = openEditor(id);
        android.widget.Spinner lessons = a.findViewById(IdRes.spinnerLessons);
        // Stays -1 if the target lesson is not in the list.
        int target = -1;
        // The scan starts at position 1, so entry 0 is never chosen, and matches entries by lesson
        // id.
        for (int i = 1; i < lessons.getAdapter().getCount(); i++) {
            if (((pl.milerio.connection.model.LessonModel) lessons.getAdapter().getItem(i)).getId() == to) target = i;
        }
        // the touch that opens the drop-down tells the screen a user acts; Robolectric can't open it
        a.onUserInteraction();
        // The spinner must be visible for the selection to count as the user's.
        assertTrue(lessons.isShown());
        // Selecting the other lesson is what makes the save move the card.
        lessons.setSelection(target);
        settle();
        save(a);

        TestBackend.waitFor(a::isFinishing);
        // The old lesson empties once the move reaches the server.
        TestBackend.waitFor(() -> {
            try {
                return cards(from).isEmpty();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("milk", cards(to).get(0).getQuestion().getText());
    }

    // J54
    @Test
    public void deletesAFlashcardAfterConfirmation() throws Exception {
        int lesson = newLesson("Del", "en", "pl");
        long id = newCard(lesson, "fork", "widelec", null, null, null);
        Activity a = openEditor(id);
        // Delete from the editor's menu asks first instead of deleting.
        TestBackend.chooseMenuItem(a, IdRes.action_delete);
        settle();
        // The confirmation lives in the form's fragment manager under the tag
        // "DELETE_QUESTION_DIALOG".
        AlertDialog dialog = (AlertDialog) ((DialogFragment) form(a).getFragmentManager()
                .findFragmentByTag("DELETE_QUESTION_DIALOG")).getDialog();
        // Only the positive button goes on with the delete.
        TestBackend.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        TestBackend.waitFor(a::isFinishing);
        // The card is gone from the server, not only from the screen.
        assertTrue(cards(lesson).isEmpty());
    }

    /** Opens a lesson on its flashcards tab and waits for the list to show the cards. */
    private FlashcardsListFragment openList(int lessonId, Activity[] out) throws Exception {
        // The lesson name and flags are only what the intent needs to show the flashcards tab.
        Activity a = open(LessonTabActivity.class,
                new LessonTabActivity.LessonTabIntent(lessonId, "x", null, true, false, ctx));
        // The activity is passed back through the array, because the method returns the fragment.
        out[0] = a;
        FragmentManager fm = ((FragmentActivity) a).getSupportFragmentManager();
        // Holds once the list fragment exists, has a view and its adapter has at least one card,
        // so callers need a lesson with cards.
        TestBackend.waitFor(() -> {
            FlashcardsListFragment f = TestBackend.findFragment(fm, FlashcardsListFragment.class);
            return f != null && f.getView() != null
                    && ((RecyclerView) f.getView().findViewById(IdRes.rvFlashcards)).getAdapter().getItemCount() > 0;
        });
        settle();
        // Looked up again after settle, in case the wait saw an earlier fragment.
        return TestBackend.findFragment(fm, FlashcardsListFragment.class);
    }

    /** The list's row at the position, scrolled into sight as a user would. */
    private static RecyclerView.ViewHolder row(FlashcardsListFragment list, int position) throws Exception {
        // Rows off screen have no view holder, so the row is scrolled into place and laid out
        // before the lookup.
        RecyclerView rv = list.getView().findViewById(IdRes.rvFlashcards);
        rv.scrollToPosition(position);
        settle();
        // Returns null if the position still has no row after the scroll.
        return rv.findViewHolderForAdapterPosition(position);
    }

    // J54: deleting from the list can be undone; otherwise it is deleted when the snackbar goes
    @Test
    public void deletingFromTheListCanBeUndoneOrCompletes() throws Exception {
        int lesson = newLesson("Undo", "en", "pl");
        long first = newCard(lesson, "cup", "kubek", null, null, null);
        newCard(lesson, "pot", "garnek", null, null, null);
        Activity[] a = new Activity[1];
        FlashcardsListFragment list = openList(lesson, a);
        RecyclerView rv = list.getView().findViewById(IdRes.rvFlashcards);

        // The row disappears from the list at once, before anything is deleted on the server.
        TestBackend.tap(row(list, 0).itemView.findViewById(IdRes.ibRemove));
        assertEquals(1, rv.getAdapter().getItemCount());
        ShadowLooper.idleMainLooper(); // the snackbar shows on the next turn (and times out after 2.75 s)
        // The snackbar is attached to the window, so its action is found from the decor view, not
        // the fragment's view.
        View undo = a[0].getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action);
        TestBackend.tap(undo);
        ShadowLooper.idleMainLooper();
        // Undo restores the row on screen, and the server still has both cards.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(2, cards(lesson).size());

        // The second removal is left to run out instead of being undone.
        TestBackend.tap(row(list, 0).itemView.findViewById(IdRes.ibRemove));
        // Five seconds is past the snackbar's 2.75 s, so the snackbar goes and the deletion goes
        // through.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TestBackend.waitFor(() -> {
            try {
                return cards(lesson).size() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The card that remains is the one not removed.
        assertEquals("pot", cards(lesson).get(0).getQuestion().getText());
        // The removed card is no longer found on the server.
        assertNull(api(FlashcardApi.class).getFlashcard(first).execute().body());
    }

    // J55
    @Test
    public void reordersMarksAndOpensTheLessonsFlashcards() throws Exception {
        int lesson = newLesson("Order", "en", "pl");
        long one = newCard(lesson, "one", "jeden", null, null, null);
        long two = newCard(lesson, "two", "dwa", null, null, null);
        Activity[] a = new Activity[1];
        FlashcardsListFragment list = openList(lesson, a);
        // The cards start in creation order, "one" first.
        assertEquals("one", ((TextView) row(list, 0).itemView.findViewById(IdRes.tvFlashcardQuestion)).getText().toString());

        // drag "two" above "one": a held row keeps ItemTouchHelper asking for frames, so Robolectric's looper never idles; make the drag's calls
        pl.milerio.view.flashcards.list.FlashcardsListAdapter adapter = (pl.milerio.view.flashcards.list.FlashcardsListAdapter)
                ((RecyclerView) list.getView().findViewById(IdRes.rvFlashcards)).getAdapter();
        // Moves the row at position 1 to position 0, then finishes the drag the way the touch
        // helper would.
        adapter.onItemMoved(1, 0);
        adapter.onMoveCompleted();
        settle();
        // The new order reaches the server with "two" first.
        TestBackend.waitFor(() -> {
            try {
                return cards(lesson).get(0).getId() == two;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // mark "one" (now second) as favourite
        TestBackend.tap(row(list, 1).itemView.findViewById(IdRes.ibFavorite));
        // Picks the first choice in the dialog that the star opens.
        TestBackend.tapRow(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 0);
        TestBackend.waitFor(() -> {
            try {
                // Waits until the server reports status 2 for the card that was starred.
                return card(one).getStatus() == 2;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // Tapping a card's body opens the editor for it.
        TestBackend.tap(row(list, 0).itemView.findViewById(IdRes.cvFlashcardContainer));
        Intent edit = nextStarted(a[0]);
        assertEquals(EditFlashcardActivity.class.getName(), className(edit));
    }

    // J56
    @Test
    public void addsASuggestedFlashcardToTheLesson() throws Exception {
        // Keeps the course's lessons in insertion order: one lesson, "Basics", with a single pair.
        Map<String, List<String[]>> sets = new LinkedHashMap<>();
        sets.put("Basics", Collections.singletonList(new String[]{"hola", "ciao"}));
        // Adds a public course in the lesson's languages, es to it, so it has something to
        // suggest.
        TestBackend.start().getStore().addCourse("Spanish for Italians", "d", "es", "it", true, sets);
        // Suggestions are only asked for with this preference on.
        setPref(R.string.pref_flashcard_suggest_flashcards, true);
        int lesson = newLesson("Mine", "es", "it");
        // One card of its own, so openList's wait for a non-empty list can be met.
        newCard(lesson, "adios", "addio", null, null, null);
        Activity[] a = new Activity[1];
        FlashcardsListFragment list = openList(lesson, a);
        SuggestedFlashcardsFragment suggested = TestBackend.findFragment(((FragmentActivity) a[0]).getSupportFragmentManager(), SuggestedFlashcardsFragment.class);
        // The suggestions sit on the same screen as the list.
        assertNotNull(suggested);
        RecyclerView rv = suggested.getView().findViewById(IdRes.rvSuggestedFlashcards);
        TestBackend.waitFor(() -> rv.getChildCount() > 0);
        // Adds the first suggestion straight into the lesson.
        TestBackend.tap(rv.getChildAt(0).findViewById(IdRes.btnAddSuggested));

        // The lesson grows from one card to two on the server.
        TestBackend.waitFor(() -> {
            try {
                return cards(lesson).size() == 2;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The added card comes after the existing one.
        assertEquals("hola", cards(lesson).get(1).getQuestion().getText());
        settle();
        // The open list shows the new card too, without reopening the lesson.
        assertEquals(2, ((RecyclerView) list.getView().findViewById(IdRes.rvFlashcards)).getAdapter().getItemCount());
    }

    // J56: "x" hides a suggestion on the screen only; hiding the last one loads a new batch
    @Test
    public void hidingTheLastSuggestionLoadsANewBatch() throws Exception {
        // Again a course with a single pair, this time in sv to fi.
        Map<String, List<String[]>> sets = new LinkedHashMap<>();
        sets.put("Basics", Collections.singletonList(new String[]{"hund", "koira"}));
        TestBackend.start().getStore().addCourse("Swedish pets for Finns", "d", "sv", "fi", true, sets);
        setPref(R.string.pref_flashcard_suggest_flashcards, true);
        int lesson = newLesson("Mine", "sv", "fi");
        newCard(lesson, "katt", "kissa", null, null, null);
        Activity[] a = new Activity[1];
        openList(lesson, a);
        RecyclerView rv = TestBackend.findFragment(((FragmentActivity) a[0]).getSupportFragmentManager(), SuggestedFlashcardsFragment.class)
                .getView().findViewById(IdRes.rvSuggestedFlashcards);
        TestBackend.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        // The adapter instance is kept, because a new batch shows up as a different adapter.
        RecyclerView.Adapter<?> shown = rv.getAdapter();
        // The count is read once, before any row is hidden.
        int count = shown.getItemCount();
        // Hides the top row as often as there were rows; settle between taps lets the list lay out
        // again first.
        for (int i = 0; i < count; i++) {
            settle();
            TestBackend.tap(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(IdRes.btnRemoveSuggested));
        }
        // the screen lays out while the new batch loads, then shows it
        TestBackend.waitFor(() -> rv.getAdapter() != shown && rv.getAdapter().getItemCount() > 0);
        settle();
        // Hiding suggestions never adds cards: the lesson still holds just its own.
        assertEquals(1, cards(lesson).size());
    }

    /** Opens the quiz of the lesson and chooses "report an error" in its menu for the card shown. */
    private ReportErrorDialogFragment reportDialog(int lessonId) throws Exception {
        // Marks every tutorial as shown, so no tutorial dialog covers the quiz.
        for (TutorialDialogFragment.TutorialType t : TutorialDialogFragment.TutorialType.values()) {
            MilerioApplication.getInstance().getPreferences().markTutorialShown(t);
        }
        // Opens the quiz on the lesson's new cards; the other arguments only fill in the launch
        // intent.
        QuizActivity quiz = open(QuizActivity.class, new QuizActivity.LaunchIntent(lessonId, QuizActivity.LaunchSource.NEW_FLASHCARDS, null, "ref", "Rep", ctx, QuizActivity.class));
        // Waits until the quiz shows the card "sun", so both report tests need a lesson whose card
        // reads "sun".
        TestBackend.waitFor(() -> quiz.findViewById(IdRes.tvFlashcard) != null && "sun".equals(text(quiz, IdRes.tvFlashcard)));
        TestBackend.chooseMenuItem(quiz, IdRes.action_report_flashcard);
        settle();
        // The report dialog is looked up in the quiz's fragment manager after settle has let it
        // show.
        return TestBackend.findFragment(quiz.getSupportFragmentManager(), ReportErrorDialogFragment.class);
    }

    /** Types the report into the dialog and taps Send. */
    private static void send(ReportErrorDialogFragment dialog, String text) {
        ((EditText) dialog.getDialog().findViewById(IdRes.etErrorDescription)).setText(text);
        // Send is the dialog's positive button.
        TestBackend.tap(((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Signs in again as an account TestBackend made, as the login screen does. */
    private static void signInAs(String name) throws Exception {
        // Logs in with the password "secret1" and stores the returned token as the app's own, so
        // later api calls run as that account.
        MilerioApplication.getInstance().getPreferences().saveToken(api(UserApi.class).login(name, "secret1", false, null).execute().body());
    }

    // J57: a learner reports an error in another user's card (the menu offers a report where it offers no edit)
    @Test
    public void reportsAnErrorInAFlashcardAndSendsFeedback() throws Exception {
        // The lesson and card belong to the first account.
        int lesson = newLesson("Rep", "en", "pl");
        newCard(lesson, "sun", "slonce", null, null, null);
        // Switching to a new account makes the card someone else's.
        TestBackend.signInNewUser();
        ReportErrorDialogFragment dialog = reportDialog(lesson);
        // the field says what to write (as a screen reader reads it out)
        assertEquals(ctx.getString(R.string.report_error_flashcard_hint),
                dialog.getDialog().findViewById(IdRes.etErrorDescription).createAccessibilityNodeInfo().getHintText());
        // A non-empty report is sent.
        send(dialog, "Missing Polish letter");
        // Success shows only as a toast.
        TestBackend.waitFor(() -> ctx.getString(R.string.report_error_flashcard_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    // J57: an empty report is not sent; a refused one says so and keeps the dialog
    @Test
    public void refusesAnEmptyReportAndTellsWhenSendingFails() throws Exception {
        // Names are kept so the test can switch back to each account.
        String author = TestBackend.signInNewUser();
        int lesson = newLesson("Rep", "en", "pl");
        long id = newCard(lesson, "sun", "slonce", null, null, null);
        // Now a learner, not the card's author.
        String learner = TestBackend.signInNewUser();
        ReportErrorDialogFragment dialog = reportDialog(lesson);
        // An empty report is not sent, and the dialog stays open.
        send(dialog, "");
        settle();
        assertTrue(dialog.getDialog().isShowing());
        // The error text sits on the text input layout around the field.
        assertEquals(ctx.getString(R.string.report_error_empty_description),
                ((com.google.android.material.textfield.TextInputLayout) dialog.getDialog().findViewById(IdRes.tilErrorDescription)).getError().toString());

        // meanwhile the author deletes the card on another device
        signInAs(author);
        // Deleted as the author, behind the open dialog's back.
        api(FlashcardApi.class).deleteFlashcard(id).execute();
        // Back to the learner before sending again.
        signInAs(learner);
        // Sending for a deleted card fails on the server.
        send(dialog, "no such card");
        TestBackend.waitFor(() -> ctx.getString(R.string.report_error_failed).equals(ShadowToast.getTextOfLatestToast()));
        // The dialog stays open after the failure, so the text can be sent again.
        assertTrue(dialog.getDialog().isShowing());
    }
}
