package pl.milerio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import app.util.NavTab;
import pl.milerio.base.IdRes;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.api.FlashcardApi;
import pl.milerio.connection.api.LanguageApi;
import pl.milerio.connection.api.SearchApi;
import pl.milerio.connection.api.SetApi;
import pl.milerio.connection.api.UserApi;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.dialogs.EditTextDialogFragment;
import pl.milerio.testing.TestBackend;
import pl.milerio.view.drops.LearningDropsActivity;
import pl.milerio.view.lesson.details.LessonTabActivity;
import pl.milerio.view.main.MainActivity;
import pl.milerio.view.profile.UserProfileFragment;
import pl.milerio.view.search.lessonsearch.LessonSearchFragment;
import pl.milerio.view.user.UserDetailsActivity;

/** Jobs of the search and profile areas (J73-J80, J109), through the app's own screens and REST client. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    @org.junit.Before
    public void picasso() {
        // Picasso finds its context through its content provider, which the app's manifest declares.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    }

    private static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    private static <T extends Activity> T open(Class<T> c, Intent i) throws Exception {
        return Robolectric.buildActivity(c, i).setup().get();
    }


    private static <F extends Fragment> F waitForFragment(FragmentActivity a, Class<F> c) throws Exception {
        TestBackend.waitFor(() -> TestBackend.findFragment(a.getSupportFragmentManager(), c) != null);
        return TestBackend.findFragment(a.getSupportFragmentManager(), c);
    }

    private static int count(View recycler) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) recycler).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static UserProfileFragment openProfile() throws Exception {
        MainActivity main = open(MainActivity.class, new MainActivity.MainIntent(NavTab.PROFILE.getMenuId(), 0, false, ctx()));
        UserProfileFragment profile = waitForFragment(main, UserProfileFragment.class);
        TestBackend.waitFor(() -> text(profile.getView(), IdRes.tvUsername).length() > 0);
        return profile;
    }

    private static int idOf(String username) throws Exception {
        UserApi api = MilerioApplication.getInstance().getConnection().createApi(UserApi.class);
        return api.searchUsers(username, 1).execute().body().getItems().get(0).getId();
    }

    /** Types a query into the toolbar's search field and sends it with the keyboard's search key. */
    private static void submit(EditText field, String query) {
        field.setText(query);
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
    }

    /** J73: a query typed in the Search tab's toolbar lists the matching public lessons and a tap opens one; no match says so. */
    @Test
    public void searchTabFindsPublicLessons() throws Exception {
        String name = "Quokka verbs " + System.nanoTime();
        TestBackend.start().getStore().addCourse("Quokka course", "d", "en", "pl", true,
                Collections.singletonMap(name, Collections.singletonList(new String[]{"go", "iść"})));
        ImportJobsTest.signIn();
        MainActivity main = open(MainActivity.class, new MainActivity.MainIntent(NavTab.SEARCH.getMenuId(), 0, false, ctx()));
        LessonSearchFragment search = waitForFragment(main, LessonSearchFragment.class);
        // The search field is an item of the tab's toolbar (the bottom bar's Search tab has the same id).
        View toolbar = waitForFragment(main, pl.milerio.view.search.searchtabs.SearchTabsFragment.class).getView().findViewById(IdRes.toolbar);
        TestBackend.waitFor(() -> toolbar.findViewById(IdRes.action_search) != null);
        TestBackend.tap(toolbar.findViewById(androidx.appcompat.R.id.search_button));
        EditText field = toolbar.findViewById(androidx.appcompat.R.id.search_src_text);
        assertTrue(field.isShown());
        RecyclerView list = search.getView().findViewById(IdRes.rvLessons);

        submit(field, name);
        TestBackend.waitFor(() -> count(list) == 1 && list.getChildCount() == 1);
        TestBackend.tap(list.getChildAt(0));
        assertEquals(LessonTabActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        submit(field, "no such lesson " + System.nanoTime());
        TextView noData = (TextView) ((android.view.ViewGroup) search.getView()).getChildAt(1);
        TestBackend.waitFor(() -> count(list) == 0 && noData.isShown());
        assertEquals(ctx().getString(pl.milerio.base.R.string.search_no_results), noData.getText().toString());
    }

    /** J74: users, flashcards and query suggestions are searched on the server through the app's client (no screen calls these). */
    @Test
    public void searchesUsersFlashcardsAndSuggestions() throws Exception {
        String me = ImportJobsTest.signIn();
        String word = "okapi" + System.nanoTime();
        MilerioApplication app = MilerioApplication.getInstance();
        int setId = app.getConnection().createApi(SetApi.class).createSet("Zoo " + word, false, "en", "pl", null, null).execute().body().getId();
        FlashcardApi cards = app.getConnection().createApi(FlashcardApi.class);
        assertEquals(200, cards.createFlashcard(setId, word, "okapi", null, null, null, null, null, null).execute().code());

        UserApi users = app.getConnection().createApi(UserApi.class);
        assertEquals(me, users.searchUsers(me.substring(0, me.length() - 2), 5).execute().body().getItems().get(0).getUsername());
        List<FlashcardModel> found = cards.searchFlashcards(word).execute().body().getItems();
        assertEquals(1, found.size());
        assertEquals("okapi", found.get(0).getAnswers().get(0).getText());
        assertEquals(Collections.singletonList("Zoo " + word), app.getConnection().createApi(SearchApi.class).suggestSearch("zoo " + word).execute().body());
    }

    /** J75: another user's screen shows their name and their public lessons; a user who is not there is told. */
    @Test
    public void userDetailsShowAuthorAndPublicLessons() throws Exception {
        String author = ImportJobsTest.signIn();
        SetApi sets = MilerioApplication.getInstance().getConnection().createApi(SetApi.class);
        assertEquals(200, sets.createSet("Wombat words", false, "en", "pl", null, null).execute().code());
        int authorId = idOf(author);
        ImportJobsTest.signIn();

        org.robolectric.android.controller.ActivityController<UserDetailsActivity> screen =
                Robolectric.buildActivity(UserDetailsActivity.class, new UserDetailsActivity.UserDetailsIntent(ctx(), authorId)).setup();
        UserDetailsActivity details = screen.get();
        TestBackend.waitFor(() -> details.findViewById(IdRes.rvUserLessons) != null && count(details.findViewById(IdRes.rvUserLessons)) == 1);
        assertEquals(author, text(details.getWindow().getDecorView(), IdRes.tvUserName));
        // rebuilt as after turning the phone, the screen lists the lesson again
        UserDetailsActivity turned = screen.recreate().get();
        TestBackend.waitFor(() -> TestBackend.shows(turned.getWindow().getDecorView(), "Wombat words"));
        // a user who is not there: the failed load is told
        Robolectric.buildActivity(UserDetailsActivity.class, new UserDetailsActivity.UserDetailsIntent(ctx(), authorId + 1000)).setup();
        TestBackend.waitFor(() -> "No such user".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** J76: the Profile tab shows my name, my created-flashcards count against the free limit and my ranking. */
    @Test
    public void profileShowsMyStatsAndRanking() throws Exception {
        String me = ImportJobsTest.signIn();
        UserProfileFragment profile = openProfile();
        assertEquals(me, text(profile.getView(), IdRes.tvUsername));
        assertTrue(text(profile.getView(), IdRes.tvCreatedFlashcards).startsWith("0/"));
        TestBackend.waitFor(() -> text(profile.getView(), IdRes.tvRankGlobal).length() > 0);
    }

    /** J77: editing the username saves it on the server; an empty name is refused on the form. */
    @Test
    public void editProfileRenamesMeAndRefusesAnEmptyName() throws Exception {
        ImportJobsTest.signIn();
        UserProfileFragment profile = openProfile();
        View root = profile.getView();
        EditText name = root.findViewById(IdRes.etUsername);
        TestBackend.tap(root.findViewById(IdRes.ibEditProfile));
        name.setText("");
        TestBackend.tap(root.findViewById(IdRes.ibAccept));
        assertNotNull(name.getError());

        String renamed = "renamed" + System.nanoTime();
        // Typing takes the user more than the one second the app's HTTP cache keeps the profile.
        Thread.sleep(1100);
        name.setText(renamed);
        TestBackend.tap(root.findViewById(IdRes.ibAccept));
        UserApi api = MilerioApplication.getInstance().getConnection().createApi(UserApi.class);
        TestBackend.waitFor(() -> text(root, IdRes.tvUsername).equals(renamed) && root.findViewById(IdRes.tvUsername).isShown());
        assertEquals(renamed, api.getMyProfile().execute().body().getUsername());
    }

    /** J78: a motivation typed for my language is saved under that language. */
    @Test
    public void motivationIsSavedForTheSelectedLanguage() throws Exception {
        ImportJobsTest.signIn();
        LanguageApi langs = MilerioApplication.getInstance().getConnection().createApi(LanguageApi.class);
        langs.saveLangAndLevel(Collections.singletonMap("en", "2")).execute();
        // The language list the splash screen caches, which names the motivation flags.
        MilerioApplication.getInstance().getCache().saveLanguages(langs.getLanguages(app.util.DataManager.getLocaleCode()).execute().body());
        UserProfileFragment profile = openProfile();
        View root = profile.getView();
        EditText motivation = root.findViewById(IdRes.etMotivation);
        // the empty field asks about the language picked
        TestBackend.waitFor(() -> motivation.isShown() && "Why are you learning English?".contentEquals(motivation.getHint()));
        TestBackend.tap(root.findViewById(IdRes.rlLanguageFlag));

        // The user's tap into the field gives it the focus, which shows its confirm button.
        motivation.requestFocus();
        motivation.setText("to travel");
        TestBackend.tap(root.findViewById(IdRes.btnConfirmMotivation));
        UserApi api = MilerioApplication.getInstance().getConnection().createApi(UserApi.class);
        TestBackend.waitFor(() -> {
            try {
                return "to travel".equals(api.getMyProfile().execute().body().getLanguageMotivation().get("en"));
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
        });
    }

    /** J79: a user who answered a flashcard sees that badge earned (the others greyed) and, tapped, its name and description. */
    @Test
    public void badgeTapShowsTheBadge() throws Exception {
        ImportJobsTest.signIn();
        // the quiz's answer upload for a card of the user's own lesson
        int lesson = MilerioApplication.getInstance().getConnection().createApi(SetApi.class)
                .createSet("Pets", false, "en", "pl", null, "dog - pies").execute().body().getId();
        long card = MilerioApplication.getInstance().getConnection().createApi(pl.milerio.connection.api.SetDetailApi.class)
                .getSetAllFlashcards(lesson, "256").execute().body().getItems().get(0).getId();
        MilerioApplication.getInstance().getConnection().createApi(FlashcardApi.class)
                .submitAnswers("[{\"id\":" + card + ",\"note\":1}]", System.currentTimeMillis() / 1000).execute();
        UserProfileFragment profile = openProfile();
        RecyclerView badges = profile.getView().findViewById(IdRes.rvAchievements);
        TestBackend.waitFor(() -> badges.getChildCount() > 1);
        android.widget.ImageView earned = badges.getChildAt(0).findViewById(IdRes.ivBadge);
        assertEquals(255, earned.getImageAlpha());
        assertEquals(128, ((android.widget.ImageView) badges.getChildAt(1).findViewById(IdRes.ivBadge)).getImageAlpha());

        TestBackend.tap(earned);
        View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(TestBackend.shows(dialog, "First answer"));
        assertTrue(TestBackend.shows(dialog, "You answered your first flashcard."));
    }

    /** J109: "I don't like it" on My courses' rate card asks for feedback, which is sent and thanked for. */
    @Test
    public void feedbackFromTheRateCardIsSent() throws Exception {
        ImportJobsTest.signIn();
        MainActivity main = open(MainActivity.class, new MainActivity.MainIntent(false, ctx()));
        View card = TestBackend.myCoursesRow(main, row -> row.findViewById(IdRes.rateView) != null);
        assertTrue(TestBackend.shows(card, "Do you like the app?"));
        assertEquals("Not really", ((TextView) card.findViewById(IdRes.btnNegative)).getText().toString());
        TestBackend.tap(card.findViewById(IdRes.btnNegative));
        AlertDialog ask = (AlertDialog) waitForFragment(main, EditTextDialogFragment.class).getDialog();
        ((EditText) ask.findViewById(IdRes.etText)).setText("Too many ads");
        TestBackend.tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        String thanks = ctx().getString(pl.milerio.base.StringResources.rate_thanks);
        TestBackend.waitFor(() -> thanks.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** J80: the profile's learning-days card opens the drops, which show today's count, rank and the "not learned yet" note for a new learner. */
    @Test
    public void learningDropsShowTodaysStats() throws Exception {
        ImportJobsTest.signIn();
        UserProfileFragment profile = openProfile();
        TestBackend.tap(profile.getView().findViewById(IdRes.cvGrit));
        Intent opened = Shadows.shadowOf(profile.getActivity()).getNextStartedActivity();
        assertEquals(LearningDropsActivity.class.getName(), opened.getComponent().getClassName());
        LearningDropsActivity drops = open(LearningDropsActivity.class, opened);
        View root = drops.getWindow().getDecorView();
        TestBackend.waitFor(() -> text(root, IdRes.tvDropsRank).length() > 0);
        assertEquals("0", text(root, IdRes.tvLearningDrops));
        assertTrue(root.findViewById(IdRes.tvLearningDropsNotLearned).isShown());
        // The count sits below the action bar, not under it.
        int[] at = new int[2];
        root.findViewById(IdRes.tvLearningDrops).getLocationInWindow(at);
        assertTrue(at[1] >= drops.getSupportActionBar().getHeight());
    }

}
