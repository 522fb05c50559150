/*
 * Opens the add-flashcard form and decides from the launch intent how to seed
 * AddFlashcardFragment. onLayoutReady reads the lesson and navigation extras on every creation.
 * Only on first creation does it add a fragment: either an empty form, or, when question or answer
 * text arrives through explicit extras, a share or a text selection, a form filled with that text
 * once a stored user token is confirmed. When only answer text is present,
 * loadLanguageAndShowFragment first asks EnrichApi to detect its language. Back press and
 * closeActivity may open the lesson tabs before finishing.
 */
package pl.milerio.view.flashcards.add;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.Locale;

import app.util.AnalyticsTracker;
import app.util.AppUtils;
import app.util.ToastHelper;

import retrofit2.Call;

import pl.milerio.base.ActivityIntent;
import pl.milerio.base.BaseActivity;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringIds;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.api.EnrichApi;
import pl.milerio.view.lesson.details.LessonTabActivity;

/**
 * Hosts AddFlashcardFragment in IdRes.container. The fields below come from intent extras and are
 * used again by closeActivity after the fragment is added.
 */
public class AddFlashcardActivity extends BaseActivity {

    private boolean showLessonDetails;
    private String courseName;
    private int lessonId;
    private String lessonName;
    private boolean newlyCreated;

    /**
     * Each constructor writes only the extras its launch case needs; any extra left out is read by
     * the activity with its default, which is false, -1 for the lesson id, or null.
     */
    public static class IntentBuilder extends ActivityIntent {


        /**
         * Full form: all ten values become extras under the keys onLayoutReady reads.
         * PARAM_IS_FROM_SHORTCUT is not written here, so it reads as false.
         */
        public IntentBuilder(int lessonId, String lessonName, String questionLang, String answerLang, boolean showLessonDetails, boolean showLessonDetailsAfterAdding, String courseName, boolean newlyCreated, boolean showSuggested, boolean focusOnStart, Context context) {
            super(context, AddFlashcardActivity.class);
            putExtra("PARAM_LESSON_ID", lessonId);
            putExtra("PARAM_LESSON_NAME", lessonName);
            putExtra("PARAM_QUESTION_LANG", questionLang);
            putExtra("PARAM_ANSWER_LANG", answerLang);
            putExtra("PARAM_SHOW_LESSON_DETAILS", showLessonDetails);
            putExtra("PARAM_SHOW_LESSON_DETAILS_AFTER_ADDING_FLASHCARD", showLessonDetailsAfterAdding);
            putExtra("PARAM_COURSE_NAME", courseName);
            putExtra("PARAM_NEWLY_CREATED", newlyCreated);
            putExtra("PARAM_SHOW_SUGGESTED", showSuggested);
            putExtra("PARAM_FOCUS_ET_ON_START", focusOnStart);
        }

        /**
         * Delegates with lesson details, post-add details, newly created and suggested all false
         * and no course name, keeping only the lesson, the languages and the focus flag.
         */
        public IntentBuilder(int lessonId, String lessonName, String questionLang, String answerLang, boolean focusOnStart, Context context) {
            this(lessonId, lessonName, questionLang, answerLang, false, false, null, false, false, focusOnStart, context);
        }

        /**
         * Writes only the shortcut flag, so the activity sees lesson id -1 and null languages and,
         * with no text extras, adds an empty form.
         */
        public IntentBuilder(Context context, boolean isFromShortcut) {
            super(context, AddFlashcardActivity.class);

            putExtra("PARAM_IS_FROM_SHORTCUT", isFromShortcut);
        }

        /**
         * Like the shortcut form with the flag false, but also sets the focus flag to true.
         */
        public IntentBuilder(Context context) {
            super(context, AddFlashcardActivity.class);

            putExtra("PARAM_IS_FROM_SHORTCUT", false);
            putExtra("PARAM_FOCUS_ET_ON_START", true);
        }

        /**
         * Prefilled case: a non-empty question sends onLayoutReady through the token check into
         * showFlashcardFragment, which also picks up the image URL. No lesson id is written, so it
         * reads as -1.
         */
        public IntentBuilder(String question, String answer, String questionLang, String answerLang, String imageUrl, Context context) {
            super(context, AddFlashcardActivity.class);
            putExtra("PARAM_QUESTION_LANG", questionLang);
            putExtra("PARAM_ANSWER_LANG", answerLang);
            putExtra("PARAM_QUESTION", question);
            putExtra("PARAM_ANSWER", answer);
            putExtra("PARAM_FLASHCARD_IMAGE_URL", imageUrl);
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_add_flashcard;
    }

    /**
     * The lesson tabs are started before finish so that they take this screen's place when it
     * closes.
     */
    @Override
    protected void closeActivity() {
        if (showLessonDetails) {
            startActivity(new LessonTabActivity.LessonTabIntent(lessonId, lessonName, courseName, true, newlyCreated, this));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onLayoutReady(Bundle savedInstanceState) {
        AppUtils.setTransparentStatusBar(this, false);

        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.FLASHCARD, AnalyticsTracker.Action.SHOW, "Creating flashcards", "flashcard_show_creating_flashcards", null);

        // Fallback for both texts when no matching extra exists; an ordinary launch therefore
        // yields two empty texts and takes the empty-form branch.
        String sharedText = "";
        String questionFromExtra = getQuestionExtra(sharedText);
        String answerFromExtra = getAnswerExtra(sharedText);

        setTitle(StringIds.add_flashcards_title);

        // These are read on every creation, including recreation, because closeActivity needs
        // them even when the fragment is restored rather than added.
        showLessonDetails = getIntent().getBooleanExtra("PARAM_SHOW_LESSON_DETAILS", false);
        boolean showLessonDetailsAfterAdding = getIntent().getBooleanExtra("PARAM_SHOW_LESSON_DETAILS_AFTER_ADDING_FLASHCARD", false);
        courseName = getIntent().getStringExtra("PARAM_COURSE_NAME");
        lessonId = getIntent().getIntExtra("PARAM_LESSON_ID", -1);
        lessonName = getIntent().getStringExtra("PARAM_LESSON_NAME");
        boolean isFromShortcut = getIntent().getBooleanExtra("PARAM_IS_FROM_SHORTCUT", false);
        newlyCreated = getIntent().getBooleanExtra("PARAM_NEWLY_CREATED", false);

        // First creation only. After recreation the fragment manager restores the fragment added
        // under ADD_FLASHCARD_FRAGMENT, and adding again would put a second one in the container.
        if (savedInstanceState == null) {
            String questionLang = getIntent().getStringExtra("PARAM_QUESTION_LANG");
            String answerLang = getIntent().getStringExtra("PARAM_ANSWER_LANG");
            boolean showSuggested = getIntent().getBooleanExtra("PARAM_SHOW_SUGGESTED", false);
            boolean focusOnStart = getIntent().getBooleanExtra("PARAM_FOCUS_ET_ON_START", false);

            // With both texts empty, a blank form is added using the extras' languages, and no
            // login check is made.
            if (TextUtils.isEmpty(questionFromExtra) && TextUtils.isEmpty(answerFromExtra)) {
                getSupportFragmentManager().beginTransaction()
                        .add(IdRes.container, AddFlashcardFragment.newInstance(
                                "",
                                lessonId,
                                lessonName,
                                questionLang,
                                answerLang,
                                courseName,
                                showLessonDetailsAfterAdding,
                                newlyCreated,
                                showSuggested,
                                focusOnStart,
                                isFromShortcut
                        ), "ADD_FLASHCARD_FRAGMENT")
                        .commitAllowingStateLoss();
            } else {
                // Prefilled text needs a stored user token; without one a toast is shown and the
                // activity finishes, so no fragment is added.
                String token = MilerioApplication.getInstance().getPreferences().getUserToken();
                if (TextUtils.isEmpty(token)) {
                    ToastHelper.showToast(this, StringIds.add_flashcard_activity_login_need_toast, Toast.LENGTH_SHORT);
                    finish();
                    return;
                }
                // Example: the word "house" shared through EXTRA_TEXT leaves the question empty
                // and the answer "house", so its language is detected first. With a question
                // extra, the fragment is shown at once with both texts.
                if (TextUtils.isEmpty(questionFromExtra)) {
                    loadLanguageAndShowFragment(answerFromExtra, showLessonDetailsAfterAdding, questionLang, answerLang, showSuggested, focusOnStart);
                } else {
                    showFlashcardFragment(questionFromExtra, answerFromExtra, showLessonDetailsAfterAdding, questionLang, answerLang, showSuggested, focusOnStart);
                }

            }
        }


    }

    /**
     * Returns PARAM_QUESTION whenever the key exists, even if its value is null; otherwise returns
     * the fallback passed in.
     */
    private String getQuestionExtra(String sharedText) {
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("PARAM_QUESTION")) {
            return getIntent().getStringExtra("PARAM_QUESTION");
        }
        return sharedText;
    }

    /**
     * Sources are checked in order: PARAM_ANSWER, then a share's EXTRA_TEXT, then the
     * text-selection EXTRA_PROCESS_TEXT. The first match wins, and only the last two record an
     * analytics event.
     */
    private String getAnswerExtra(String sharedText) {
        String text = sharedText;
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("PARAM_ANSWER")) {
            text = getIntent().getStringExtra("PARAM_ANSWER");
        } else if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(Intent.EXTRA_TEXT)) {
            text = getIntent().getStringExtra(Intent.EXTRA_TEXT);
            AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.FLASHCARD, AnalyticsTracker.Action.SHOW, "Creating flashcards - share", "flashcard_show_create_flashcards_share", null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !TextUtils.isEmpty(getIntent().getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT))) {
            text = getIntent().getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT).toString();
            AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.FLASHCARD, AnalyticsTracker.Action.SHOW, "Creating flashcards - custom text", "flashcard_show_create_flashcards_txt", null);
        }
        return text;
    }

    /**
     * Receives the answer text from onLayoutReady under the name questionFromExtra. The detection
     * result arrives asynchronously, and each of onSuccess and onError adds a fragment.
     */
    private void loadLanguageAndShowFragment(final String questionFromExtra, final boolean showLessonDetailsAfterAdding, final String questionLang, final String answerLang, final boolean showSuggested, final boolean focusOnStart) {

        MilerioApplication.getInstance().getConnection().execute(new ApiCallback<String, EnrichApi>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // The detected language is compared with the language of the locale stored in
                // preferences.
                Locale profileLang = MilerioApplication.getInstance().getPreferences().getLocale();
                String systemLanguage = profileLang.getLanguage();
                String langCode = result;
                // A null or empty detection result falls back to the device's default language.
                if (TextUtils.isEmpty(langCode)) {
                    langCode = Locale.getDefault().getLanguage();
                }
                // Example: profile "pl" and detected "en" take the else branch, giving the
                // question language "pl" and the answer language "en". Matching languages go
                // through showFlashcardFragment with the same code for both sides.
                if (langCode.equals(systemLanguage)) {
                    showFlashcardFragment(questionFromExtra, questionFromExtra, showLessonDetailsAfterAdding, systemLanguage, langCode, showSuggested, focusOnStart);
                } else {
                    getSupportFragmentManager().beginTransaction()
                            .add(IdRes.container, AddFlashcardFragment.newInstance(
                                    questionFromExtra,
                                    lessonId,
                                    lessonName,
                                    systemLanguage,
                                    langCode,
                                    courseName,
                                    showLessonDetailsAfterAdding,
                                    newlyCreated,
                                    showSuggested,
                                    focusOnStart,
                                    getIntent().getBooleanExtra("PARAM_IS_FROM_SHORTCUT", false)
                            ), "ADD_FLASHCARD_FRAGMENT")
                            .commitAllowingStateLoss();
                }
            }

            @Override
            public void onError(Exception ex) {
                getIntent().getBooleanExtra("PARAM_IS_FROM_SHORTCUT", false);
                // When detection fails the form still opens, using the languages from the intent
                // extras and false for the shortcut flag.
                getSupportFragmentManager().beginTransaction()
                        .add(IdRes.container, AddFlashcardFragment.newInstance(
                                questionFromExtra,
                                lessonId,
                                lessonName,
                                questionLang,
                                answerLang,
                                courseName,
                                showLessonDetailsAfterAdding,
                                newlyCreated,
                                showSuggested,
                                focusOnStart,
                                false
                        ), "ADD_FLASHCARD_FRAGMENT")
                        .commitAllowingStateLoss();
            }

            @Override
            public Call<String> createCall(EnrichApi apiService) {
                // The text sent for detection is the same text that is later placed into the form.
                return apiService.detectLanguage(questionFromExtra);
            }
        }, EnrichApi.class);
    }

    /**
     * Adds the fragment with both texts. The image URL comes from PARAM_FLASHCARD_IMAGE_URL when
     * that key is present, otherwise null. Reached with a question extra, or when the detected
     * language equals the profile language.
     */
    private void showFlashcardFragment(String questionFromExtra, String answerFromExtra, boolean showLessonDetailsAfterAdding, String questionLang, String answerLang, boolean showSuggested, boolean focusOnStart) {
        String flashcardImageUrl;
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("PARAM_FLASHCARD_IMAGE_URL")) {
            flashcardImageUrl = getIntent().getExtras().getString("PARAM_FLASHCARD_IMAGE_URL");
        } else {
            flashcardImageUrl = null;
        }
        getSupportFragmentManager().beginTransaction()
                .add(IdRes.container, AddFlashcardFragment.newInstance(
                        questionFromExtra,
                        answerFromExtra,
                        lessonId,
                        lessonName,
                        questionLang,
                        answerLang,
                        courseName,
                        flashcardImageUrl,
                        showLessonDetailsAfterAdding,
                        newlyCreated,
                        showSuggested,
                        focusOnStart
                ), "ADD_FLASHCARD_FRAGMENT")
                .commitAllowingStateLoss();
    }
}
