package pl.milerio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import pl.milerio.base.IdRes;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.StringResources;
import pl.milerio.testing.TestBackend;
import pl.milerio.view.credits.CreditsActivity;
import pl.milerio.view.dontlikeapp.DontLikeAppActivity;
import pl.milerio.view.importflashcards.ImportFlashcardsActivity;
import pl.milerio.view.importflashcards.importtext.ImportTextActivity;
import pl.milerio.view.lesson.create.newl.CreateLessonFromPhotoService;
import pl.milerio.view.lesson.create.newl.CreateLessonMethod;
import pl.milerio.view.lesson.create.newl.CreateLessonOCRService;
import pl.milerio.view.lesson.create.newl.NewLessonActivity;
import pl.milerio.view.lesson.details.LessonTabActivity;
import pl.milerio.view.main.MainActivity;
import pl.milerio.view.webview.CustomWebViewActivity;
import pl.milerio.view.whats_new.WhatsNewActivity;

/** Jobs of the import and misc screens (J103-J108, J110, J111), through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class ImportJobsTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    private static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs in a new account and stores its (unpaid) premium state, as the login screen does. */
    static String signIn() throws Exception {
        String name = TestBackend.signInNewUser();
        TestBackend.storePremium();
        return name;
    }

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    @After
    public void closeScreens() {
        TestBackend.closeScreens(OPENED);
    }

    private static <T extends Activity> T open(Class<T> c, Intent i) throws Exception {
        signIn();
        return show(c, i);
    }

    /** Opens a screen for the account signed in already (a screen the test's last one started). */
    private static <T extends Activity> T show(Class<T> c, Intent i) {
        ActivityController<T> controller = Robolectric.buildActivity(c, i);
        OPENED.add(controller);
        return controller.setup().get();
    }

    private static int count(View recycler) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) recycler).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /** J103: the smart-import hub sends text import to the text screen and "record" to a voice lesson; a photo choice opens and closes its sheet. */
    @Test
    public void smartImportHubOpensTextImportAndVoiceLesson() throws Exception {
        ImportFlashcardsActivity hub = open(ImportFlashcardsActivity.class, new ImportFlashcardsActivity.Starter(ctx()));
        ShadowActivity shadow = Shadows.shadowOf(hub);

        TestBackend.tap(hub.findViewById(IdRes.clTextImport));
        assertEquals(ImportTextActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        TestBackend.tap(hub.findViewById(IdRes.clRecord));
        assertEquals(NewLessonActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        View sheet = hub.findViewById(IdRes.bottom_sheet);
        String camera = hub.getString(pl.milerio.base.R.string.photo_option_camera);
        TestBackend.tap(hub.findViewById(IdRes.clTakePhoto));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(TestBackend.shows(sheet, camera));
        TestBackend.tap(hub.findViewById(IdRes.tvSelectFromGallery));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(TestBackend.shows(sheet, camera));
    }

    /** A photo the device's camera or gallery hands over. */
    private static Uri photo() throws Exception {
        File photo = File.createTempFile("words", ".jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 20, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        return Uri.fromFile(photo);
    }

    /**
     * J104, J105: a photo of a word list (OCR) or a picture, with a lesson name and no languages
     * chosen, is sent by the service the form starts; the stand-in refuses an unpaid account and
     * the form offers premium.
     */
    @Test
    public void photoLessonsAreSentAndTheRefusalShown() throws Exception {
        signIn();
        sendPhoto(CreateLessonMethod.TAKE_A_TEXT_PHOTO, CreateLessonOCRService.class);
        sendPhoto(CreateLessonMethod.FROM_PHOTO, CreateLessonFromPhotoService.class);
    }

    private static <S extends android.app.IntentService> void sendPhoto(CreateLessonMethod method, Class<S> service) throws Exception {
        NewLessonActivity screen = show(NewLessonActivity.class, new NewLessonActivity.NewLessonIntentBuilder(ctx(), photo(), method));
        ((EditText) screen.findViewById(IdRes.etLessonTitle)).setText("Shopping list");
        TestBackend.tap(screen.findViewById(IdRes.btnSave));
        Intent sent = Shadows.shadowOf(screen).getNextStartedService();
        assertEquals(service.getName(), sent.getComponent().getClassName());
        assertNull(sent.getStringExtra(CreateLessonOCRService.PARAM_QUESTION_LANG));

        // the system runs the started service
        Robolectric.buildIntentService(service, sent).create().handleIntent();
        TestBackend.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("NO_PREMIUM_DIALOG") != null);
    }

    /**
     * J106: text pasted on the import screen (an empty field keeps it open) becomes a new lesson
     * with one flashcard a line, which the lesson's screen lists.
     */
    @Test
    public void importedTextBecomesALessonWithItsFlashcards() throws Exception {
        ImportFlashcardsActivity hub = open(ImportFlashcardsActivity.class, new ImportFlashcardsActivity.Starter(ctx()));
        TestBackend.tap(hub.findViewById(IdRes.clTextImport));
        Intent importText = Shadows.shadowOf(hub).getNextStartedActivity();
        ImportTextActivity screen = show(ImportTextActivity.class, importText);
        TestBackend.tap(screen.findViewById(IdRes.btnImport));
        assertFalse(screen.isFinishing());

        TestBackend.tap(screen.findViewById(IdRes.etImportText));
        ((EditText) screen.findViewById(IdRes.etImportText)).setText("dog - pies\ncat\tkot");
        TestBackend.tap(screen.findViewById(IdRes.btnImport));
        assertTrue(screen.isFinishing());
        Shadows.shadowOf(hub).receiveResult(importText, Shadows.shadowOf(screen).getResultCode(), Shadows.shadowOf(screen).getResultIntent());

        NewLessonActivity form = show(NewLessonActivity.class, Shadows.shadowOf(hub).getNextStartedActivity());
        TestBackend.tap(form.findViewById(IdRes.etLessonTitle));
        ((EditText) form.findViewById(IdRes.etLessonTitle)).setText("Pets");
        TestBackend.chooseMenuItem(form, IdRes.action_save);
        TestBackend.waitFor(form::isFinishing);
        View lesson = show(LessonTabActivity.class, Shadows.shadowOf(form).getNextStartedActivity()).getWindow().getDecorView();
        TestBackend.waitFor(() -> TestBackend.shows(lesson, "pies") && TestBackend.shows(lesson, "kot"));
        assertTrue(TestBackend.shows(lesson, "dog") && TestBackend.shows(lesson, "cat"));
    }

    /** J106: the words dictated for a voice lesson become its flashcard. */
    @Test
    public void dictatedWordsBecomeTheLessonsFlashcard() throws Exception {
        NewLessonActivity form = open(NewLessonActivity.class, new NewLessonActivity.NewLessonIntentBuilder(ctx(), CreateLessonMethod.BY_VOICE));
        TestBackend.tap(form.findViewById(IdRes.etLessonTitle));
        ((EditText) form.findViewById(IdRes.etLessonTitle)).setText("Spoken");
        TestBackend.chooseMenuItem(form, IdRes.action_save);
        Intent speech = Shadows.shadowOf(form).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(java.util.Arrays.asList("red house", "read house")));
        Shadows.shadowOf(form).receiveResult(speech, Activity.RESULT_OK, heard);
        TestBackend.waitFor(form::isFinishing);
        View lesson = show(LessonTabActivity.class, Shadows.shadowOf(form).getNextStartedActivity()).getWindow().getDecorView();
        TestBackend.waitFor(() -> TestBackend.shows(lesson, "red house"));
        assertFalse(TestBackend.shows(lesson, "\""));
    }

    /**
     * J107: what's new lists the release notes up to the app's version, without later ones, in
     * the interface language the app saved on the account.
     */
    @Test
    public void whatsNewLoadsTheNews() throws Exception {
        signIn();
        // what the app sends when a user picks Polski as the app language
        MilerioApplication.getInstance().getConnection().createApi(pl.milerio.connection.api.UserApi.class).updateSettings(null, "pl").execute();
        WhatsNewActivity screen = show(WhatsNewActivity.class, new WhatsNewActivity.WhatsNewIntent(ctx()));
        View root = screen.getWindow().getDecorView();
        TestBackend.waitFor(() -> TestBackend.shows(root, "Szybsze"));
        assertTrue(TestBackend.shows(root, "4.7.7"));
        // the oldest release is last: the user scrolls down to it
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(IdRes.rvWhatsNew);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestBackend.frame();
        assertTrue(TestBackend.shows(root, "Krople nauki"));
        assertFalse(TestBackend.shows(root, "4.8.0"));
    }

    /** J108: credits list the people by section, and a hiring button of the opened menu opens an e-mail to the hiring address. */
    @Test
    public void creditsListPeopleAndOfferHiringMail() throws Exception {
        CreditsActivity screen = open(CreditsActivity.class, new CreditsActivity.Launcher(ctx()));
        assertTrue(count(screen.findViewById(IdRes.rvCredits)) > 0);

        com.github.clans.fab.FloatingActionMenu menu = screen.findViewById(IdRes.fabMenu);
        // The menu's own button is the one child the layout does not name.
        View menuButton = null;
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (menu.getChildAt(i) instanceof com.github.clans.fab.FloatingActionButton && menu.getChildAt(i).getId() == View.NO_ID) {
                menuButton = menu.getChildAt(i);
            }
        }
        TestBackend.tap(menuButton);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        TestBackend.tap(screen.findViewById(IdRes.fabProgrammer));
        Intent chooser = Shadows.shadowOf(screen).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.fromParts("mailto", screen.getString(StringResources.hiring_email), null), mail.getData());
    }

    /** J110: the "I don't like the app" form needs a description, then sends it and thanks the user. */
    @Test
    public void dontLikeAppFormSendsTheReport() throws Exception {
        DontLikeAppActivity screen = open(DontLikeAppActivity.class, new Intent(ctx(), DontLikeAppActivity.class));
        TestBackend.tap(screen.findViewById(IdRes.btnSend));
        assertNotNull(((com.google.android.material.textfield.TextInputLayout) screen.findViewById(IdRes.tilErrorDescription)).getError());

        ((EditText) screen.findViewById(IdRes.etErrorDescription)).setText("Too slow");
        TestBackend.tap(screen.findViewById(IdRes.btnSend));
        String thanks = screen.getString(StringResources.report_error_success);
        TestBackend.waitFor(() -> thanks.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
    }

    /** J112: the companion-app row of the Pro catalogue opens the app's store page, and does nothing where no store can open it. */
    @Test
    public void companionAppBannerOpensTheStorePage() throws Exception {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "pl.milerio.base.com.squareup.picasso");
        signIn();
        // The languages the splash loads, and the profile the main screen stores, which the catalogue reads.
        MilerioApplication.getInstance().getCache().saveLanguages(MilerioApplication.getInstance().getConnection()
                .createApi(pl.milerio.connection.api.LanguageApi.class).getLanguages("128").execute().body());
        MilerioApplication.getInstance().getPreferences().setUserProfile(
                MilerioApplication.getInstance().getConnection().createApi(pl.milerio.connection.api.UserApi.class).getMyProfile().execute().body());
        MainActivity catalogue = show(MainActivity.class, new MainActivity.MainIntent(false, ctx()));
        TestBackend.tap(catalogue.findViewById(IdRes.action_professional_flashcards)); // the main screen's Pro courses tab
        TestBackend.waitFor(() -> catalogue.findViewById(IdRes.btInstall) != null);
        android.app.Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).getNextStartedActivity(); // the subscription offer the main screen opens at its start

        TestBackend.tap(catalogue.findViewById(IdRes.btInstall));
        assertEquals(null, Shadows.shadowOf(app).getNextStartedActivity());

        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=Vocapp&c=apps"));
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "com.android.vending";
        info.activityInfo.name = "Store";
        Shadows.shadowOf(app.getPackageManager()).addResolveInfoForIntent(store, info);
        TestBackend.tap(catalogue.findViewById(IdRes.btInstall));
        Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("play.google.com", opened.getData().getHost());
    }

    /** J111: with the lead-magnet offer on (remote config mode 2), My courses' banner opens the offer page for the user's e-mail; swiped away, it closes. */
    @Test
    public void leadMagnetBannerOpensTheOfferPageForTheUsersMail() throws Exception {
        // on a device the manifest merger starts Picasso's provider, which hands Picasso its context
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "pl.milerio.base.com.squareup.picasso");
        MainActivity main = open(MainActivity.class, new MainActivity.MainIntent(false, ctx()));
        MilerioApplication.getInstance().getPreferences().setUserEmailOrName("ann+1@example.org");
        TestBackend.waitFor(() -> main.findViewById(IdRes.btnMore) != null);
        TextView title = (TextView) ((View) main.findViewById(IdRes.btnMore).getParent()).findViewById(IdRes.tvTitle);
        assertEquals("Get a free lesson by e-mail", title.getText().toString());

        TestBackend.tap(main.findViewById(IdRes.btnMore));
        Intent page = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(CustomWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8080/free-lesson?email=ann%2B1%40example.org", page.getStringExtra("EXTRA_URL"));

        // dragging the banner by its text more than half way to the right closes it
        View banner = main.findViewById(IdRes.svPromo);
        View screen = main.getWindow().getDecorView();
        int[] at = new int[2];
        title.getLocationInWindow(at);
        float y = at[1] + title.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, at[0] + 1, y, 0));
        for (int i = 1; i <= 10; i++) {
            screen.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 100, android.view.MotionEvent.ACTION_MOVE, at[0] + 1 + i * banner.getWidth() * 0.07f, y, 0));
        }
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1100, android.view.MotionEvent.ACTION_UP, at[0] + 1 + banner.getWidth() * 0.7f, y, 0));
        TestBackend.drawUntil(screen, () -> banner.getVisibility() == View.GONE);
    }
}
