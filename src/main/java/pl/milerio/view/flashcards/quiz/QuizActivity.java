/*
 * Runs a flashcard quiz screen. It picks where the flashcards come from: a cached list, a lesson,
 * a folder, an instant-app or deep-link lesson, or the widget. It loads them through a network
 * call or an in-memory cache and puts a quiz fragment into a shared container. QuizViewModel holds
 * the flashcards, the remaining list and the status, and a QuizStateFragment receives a copy of
 * that state in onSaveInstanceState and gives it back when the view model has no status. The quiz
 * fragment reports each finished round through onRoundResult, which swaps in a summary fragment.
 * Retry restarts the quiz fragment, relaunch restarts the activity with an edited intent, and
 * exits pass through confirmExit, whose dialog answers arrive in onYes and onNo.
 */
package pl.milerio.view.flashcards.quiz;

import air.biz.krokodyl.Fiszkoteka.AppEntry;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.view.MotionEventCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.common.wrappers.InstantApps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util.AnalyticsTracker;
import app.util.AppEnvironment;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.CourseUrlParser;
import app.util.ErrorMessages;
import app.util.LessonIdResolver;
import app.util.cache.DataCache;
import app.util.ToastHelper;
import app.util.AppPreferences2;
import pl.milerio.view.flashcards.quiz.ViewModelFactory;
import app.util.event.ItemPurchasedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.milerio.base.ActivityIntent;
import pl.milerio.base.BaseActivity;
import pl.milerio.base.BaseFragment;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.api.FolderApi;
import pl.milerio.connection.api.FolderWidgetApi;
import pl.milerio.connection.api.SetDetailApi;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.connection.model.ListContainerModel;
import pl.milerio.connection.model.WidgetListContainerModel;
import pl.milerio.dialogs.ConfirmDialogFragment;
import pl.milerio.dialogs.ProgressDialogFragment;
import pl.milerio.view.flashcards.quiz.dialogs.TutorialDialogFragment;
import pl.milerio.view.flashcards.quiz.dto.QuizRoundResultDto;
import pl.milerio.view.flashcards.quiz.dto.QuizStatusDto;

/**
 * Implements the callbacks of the quiz fragment, the summary fragment and the confirm dialog, so
 * those children drive round results, retries, relaunches and exit answers through this activity.
 */
public class QuizActivity extends BaseActivity implements QuizFragment.QuizCallback, QuizSummaryFragment.QuizSummaryCallback, ConfirmDialogFragment.ConfirmListener {
    public static final String PARAM_EXTRA_REFERRER = "PARAM_EXTRA_REFERRER";
    /**
     * The extra stores a key into DataCache, not the flashcards themselves; onLayoutReady looks
     * the list up by this key.
     */
    private static final String KEY_FLASHCARDS = "FlashcardsKey";
    private static final String KEY_LESSON_ID = "LessonIdKey";
    private static final String KEY_COURSE_TO_BUY_ID = "CourseToBuyKey";
    private static final String KEY_FOLDER_WIDGET_ID = "FolderIdWidgetKey";
    /**
     * These three counts are put only by the folder LaunchIntent; onLayoutReady writes them into
     * the view model as correct count, wrong count and current index, and relaunchNewFlashcards
     * reads them back from the same getters.
     */
    private static final String KEY_TOTAL_FLASHCARDS = "TotalFlashcardsKey";
    private static final String KEY_REMANING_FLASHCARDS = "RemaningFlashcardsKey";
    private static final String KEY_NEW_FLASHCARDS = "NewsFlashcardsKey";
    public static final String KEY_FOLDER_ID = "FolderIdKey";
    public static final String KEY_LAUNCH_SOURCE = "LaunchSourceKey";
    public static final String KEY_TUTORIAL = "TutorialKey";
    public static final String KEY_REPORT = "ReportKey";
    /**
     * Used both in the saved-state bundle and in the result intent, so the caller can tell whether
     * a round summary was reached.
     */
    public static final String KEY_SUMMARY_SHOWED = "SummaryShowedKey";

    /**
     * Static, so it reflects the latest onCreate or onDestroy of any instance of this activity.
     */
    public static boolean active;

    /**
     * Set by onRoundResult and cleared by onRetry; it is not written to the saved bundle.
     */
    public boolean roundCompleted;

    private static final String QUIZ_FRAGMENT_TAG = "QuizFragmentTag";
    private static final String QUIZ_SUMMARY_FRAGMENT_TAG = "QuizSummaryFragmentTag";

    private static final String DATA_FRAGMENT_TAG = "QuizDataFragmentTag";
    /**
     * Found or added by tag in onLayoutReady and null before that, which is why
     * onSaveInstanceState checks it.
     */
    private QuizStateFragment dataFragment;
    public QuizViewModel quizModel;

    private boolean summaryShown = false;

    /**
     * Read by dispatchTouchEvent; replaceFragment sets it to null while the summary is shown, so
     * gestures then pass through untouched.
     */
    private QuizFragment quizFragment;

    /**
     * Held so onDestroy can cancel requests still in flight; the course and folder loaders share
     * flashcardsRequest, so it keeps whichever of them started last.
     */
    private retrofit2.Call<ListContainerModel<FlashcardModel>> flashcardsRequest;
    private retrofit2.Call<WidgetListContainerModel<FlashcardModel>> widgetFlashcardsRequest;
    private retrofit2.Call<LessonModel> lessonRequest;

    /**
     * Boxed so that null means "not given"; an id of 0 from the intent (course only) or from the
     * saved bundle is treated as absent.
     */
    private Integer courseToBuyId;
    private Integer folderId;
    private Integer folderIdWidget;
    private Integer lessonId;
    private LaunchSource launchSource;

    @Override
    public String getScreenName() {
        String result = "";
        if (getIntent().hasExtra(KEY_COURSE_TO_BUY_ID) && getIntent().getIntExtra(KEY_COURSE_TO_BUY_ID, 0) != 0) {
            courseToBuyId = getIntent().getIntExtra(KEY_COURSE_TO_BUY_ID, 0);
            result += " courseId = " + courseToBuyId;
        }
        if (getIntent().hasExtra(KEY_FOLDER_ID)) {
            folderId = getIntent().getIntExtra(KEY_FOLDER_ID, 0);
            result += " folderId = " + folderId;
        }
        if (getIntent().hasExtra(KEY_LESSON_ID)) {
            lessonId = getIntent().getIntExtra(KEY_LESSON_ID, 0);
            result += " lessonId = " + lessonId;
        }
        if (getIntent().hasExtra(KEY_REPORT)) {
            result += " name = " + getIntent().getStringExtra(KEY_REPORT);
        }
        return this.getClass().getSimpleName() + "(" + result.trim() + ")";
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_quiz;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        active = true;
        EventBus.getDefault().register(this);
        // On recreation the summary flag is read back and published again as the result, so the
        // caller still receives it from the new instance.
        if (savedInstanceState != null) {
            summaryShown = savedInstanceState.getBoolean(KEY_SUMMARY_SHOWED);
            Intent intent = new Intent();
            intent.putExtra(KEY_SUMMARY_SHOWED,summaryShown);
            setResult(RESULT_OK, intent);
        }
    }

    @Override
    protected void onDestroy() {
        active = false;
        // Cancels each request that was started, before the base teardown and before EventBus
        // unregisters.
        if (flashcardsRequest != null) {
            flashcardsRequest.cancel();
        }
        if (widgetFlashcardsRequest != null) {
            widgetFlashcardsRequest.cancel();
        }
        if (lessonRequest != null) {
            lessonRequest.cancel();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Pushes the view model's state into the state fragment before saving, so onLayoutReady
        // can copy it back if the view model returns without a status.
        if (dataFragment != null) {
            dataFragment.applyQuizState(quizModel);
        }
        super.onSaveInstanceState(outState);
        // Ids are written only when set. onLayoutReady reads them with getInt, which yields 0 for
        // missing keys, and treats 0 as absent for folder, lesson and course. The widget folder id
        // is checked with containsKey instead, so a widget id of 0 is kept.
        if (lessonId != null) {
            outState.putInt(KEY_LESSON_ID, lessonId);
        }
        if (folderId != null) {
            outState.putInt(KEY_FOLDER_ID, folderId);
        }
        if (courseToBuyId != null) {
            outState.putInt(KEY_COURSE_TO_BUY_ID, courseToBuyId);
        }
        if (folderIdWidget != null) {
            outState.putInt(KEY_FOLDER_WIDGET_ID, folderIdWidget);
        }
        outState.putBoolean(KEY_SUMMARY_SHOWED, summaryShown);
    }

    /**
     * Builds the intent for each entry path. Each constructor stores the launch source by its enum
     * name, which LaunchSource.fromName parses back, and each calls toString on it, so
     * launchSource must not be null.
     */
    public static class LaunchIntent extends ActivityIntent {
        /**
         * Lesson launch that also carries the tutorial flag; the other constructors omit
         * KEY_TUTORIAL, which every reader defaults to false.
         */
        public LaunchIntent(Integer lessonId, LaunchSource launchSource, Integer courseToBuyId, String referrer, boolean showTutorial, String report, Context context, Class<?> activityClass) {
            super(context, activityClass);
            if (lessonId != null) {
                putExtra(KEY_LESSON_ID, lessonId);
            }
            if (courseToBuyId != null) {
                putExtra(KEY_COURSE_TO_BUY_ID, courseToBuyId);
            }
            putExtra(KEY_REPORT, report);
            putExtra(PARAM_EXTRA_REFERRER, referrer);
            putExtra(KEY_LAUNCH_SOURCE, launchSource.toString());
            putExtra(KEY_TUTORIAL, showTutorial);
        }

        public LaunchIntent(Integer lessonId, LaunchSource launchSource, Integer courseToBuyId, String referrer, String report, Context context, Class<?> activityClass) {
            super(context, activityClass);
            putExtra(KEY_REPORT, report);
            if (lessonId != null) {
                putExtra(KEY_LESSON_ID, lessonId);
            }
            if (courseToBuyId != null) {
                putExtra(KEY_COURSE_TO_BUY_ID, courseToBuyId);
            }
            putExtra(PARAM_EXTRA_REFERRER, referrer);
            putExtra(KEY_LAUNCH_SOURCE, launchSource.toString());
        }

        /**
         * Folder launch with three counts; these are the only extras relaunchNewFlashcards
         * refreshes, and it rewrites only keys that are already present.
         */
        public LaunchIntent(Integer folderId, int newFlashcardsCount, int totalFlashcardsCount, int remaningFlashcardsCount, LaunchSource launchSource, Integer courseToBuyId, String referrer, String report, Context context, Class<?> activityClass) {
            super(context, activityClass);
            putExtra(KEY_REPORT, report);
            if (folderId != null) {
                putExtra(KEY_FOLDER_ID, folderId);
            }
            if (courseToBuyId != null) {
                putExtra(KEY_COURSE_TO_BUY_ID, courseToBuyId);
            }
            putExtra(PARAM_EXTRA_REFERRER, referrer);
            putExtra(KEY_NEW_FLASHCARDS, newFlashcardsCount);
            putExtra(KEY_TOTAL_FLASHCARDS, totalFlashcardsCount);
            putExtra(KEY_REMANING_FLASHCARDS, remaningFlashcardsCount);
            putExtra(KEY_LAUNCH_SOURCE, launchSource.toString());
        }

        /**
         * Launch whose flashcards already sit in DataCache under the given key; onLayoutReady uses
         * that cached list before trying any network load.
         */
        public LaunchIntent(String flashcards, Integer lessonId, Integer folderId, LaunchSource launchSource, Integer courseToBuyId, String referrer, String report, Context context, Class<?> activityClass) {
            super(context, activityClass);
            putExtra(KEY_REPORT, report);
            if (folderId != null) {
                putExtra(KEY_FOLDER_ID, folderId);
            }
            if (lessonId != null) {
                putExtra(KEY_LESSON_ID, lessonId);
            }
            if (courseToBuyId != null) {
                putExtra(KEY_COURSE_TO_BUY_ID, courseToBuyId);
            }
            putExtra(KEY_FLASHCARDS, flashcards);
            putExtra(PARAM_EXTRA_REFERRER, referrer);
            putExtra(KEY_LAUNCH_SOURCE, launchSource.toString());
        }

        /**
         * Widget launch: the folder id goes under the widget key, so only the side-switch setting
         * is keyed by it, while the other preferences fall back to id -1.
         */
        public LaunchIntent(String flashcards, int folderIdWidget, LaunchSource launchSource, Context context, Class<?> activityClass) {
            super(context, activityClass);
            putExtra(KEY_FOLDER_WIDGET_ID, folderIdWidget);
            putExtra(KEY_FLASHCARDS, flashcards);
            putExtra(KEY_LAUNCH_SOURCE, launchSource.toString());

        }
    }

    @Override
    public void onLayoutReady(Bundle savedInstanceState) {
        AppUtils.setTransparentStatusBar(this, true);
        FragmentManager fm = getSupportFragmentManager();
        // Looks the state fragment up by tag first, so a recreated activity reuses the existing
        // instance instead of adding a second one.
        dataFragment = (QuizStateFragment) fm.findFragmentByTag(DATA_FRAGMENT_TAG);
        if (dataFragment == null) {
            dataFragment = QuizStateFragment.newInstance();
            fm.beginTransaction().add(dataFragment, DATA_FRAGMENT_TAG).commit();
        }

        // ViewModelProviders returns the same instance across configuration changes together with
        // its flashcards, which is why the loaders below are skipped when getFlashcards() is
        // non-null.
        quizModel = ViewModelProviders.of(this, ViewModelFactory.getFactory(this)).get(QuizViewModel.class);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        setTitle("");

        // A missing or unknown name falls back to OTHER through fromName.
        launchSource = LaunchSource.fromName(getIntent().getStringExtra(KEY_LAUNCH_SOURCE));
        // Reset here and read again below, so a value left by getScreenName does not stay when the
        // extra is absent or 0.
        courseToBuyId = null;
        AppPreferences2 userPreferences = MilerioApplication.getInstance().getPreferences();
        // Fresh start: the ids come from the intent and a new status is built from stored
        // preferences.
        if (savedInstanceState == null) {
            if (getIntent().hasExtra(KEY_COURSE_TO_BUY_ID) && getIntent().getIntExtra(KEY_COURSE_TO_BUY_ID, 0) != 0) {
                courseToBuyId = getIntent().getIntExtra(KEY_COURSE_TO_BUY_ID, 0);
            }
            if (getIntent().hasExtra(KEY_FOLDER_ID)) {
                folderId = getIntent().getIntExtra(KEY_FOLDER_ID, 0);
            }
            if (getIntent().hasExtra(KEY_FOLDER_WIDGET_ID)) {
                folderIdWidget = getIntent().getIntExtra(KEY_FOLDER_WIDGET_ID, 0);
            }
            if (getIntent().hasExtra(KEY_LESSON_ID)) {
                lessonId = getIntent().getIntExtra(KEY_LESSON_ID, 0);
            }
            // The total, remaining and new counts go into correct count, wrong count and current
            // index respectively. relaunchNewFlashcards writes them back through the matching
            // getters, so the pairing has to match in both places.
            if (getIntent().hasExtra(KEY_TOTAL_FLASHCARDS)) {
                quizModel.setCorrectCount(getIntent().getIntExtra(KEY_TOTAL_FLASHCARDS, 0));
            }
            if (getIntent().hasExtra(KEY_REMANING_FLASHCARDS)) {
                quizModel.setWrongCount(getIntent().getIntExtra(KEY_REMANING_FLASHCARDS, 0));
            }
            if (getIntent().hasExtra(KEY_NEW_FLASHCARDS)) {
                quizModel.setCurrentIndex(getIntent().getIntExtra(KEY_NEW_FLASHCARDS, 0));
            }

            // The title suffix selects the preference namespace: "_folder" when either folder id
            // is set, otherwise "_lesson" when a lesson id is set.
            quizModel.setTitle((folderId != null || folderIdWidget != null) ? "_folder" : (lessonId != null ? "_lesson" : ""));

            quizModel.setRoundResults(new ArrayList<>());
            quizModel.setStatus(new QuizStatusDto());
            quizModel.getStatus().setCourseToBuyId(courseToBuyId);
            quizModel.getStatus().setRound(1);
            quizModel.getStatus().setPlaybackSpeed(this, userPreferences.getLastLearnboxPlaybackSpeed());
            // Preference lookups use folderId, then lessonId, then -1. For example, a lesson 42
            // launch with no folder reads the sound setting for (42, "_lesson").
            quizModel.getStatus().setSoundEnabled(userPreferences.isLearnboxSoundEnabled(folderId != null ? folderId : (lessonId != null ? lessonId : -1), quizModel.getTitle()));
            if (folderIdWidget != null) {
                // The stored side-switch flag is inverted into questionToAnswer; this is the only
                // setting keyed by the widget folder id when one is present.
                quizModel.getStatus().setQuestionToAnswer(this, !userPreferences.isLearnboxSwitchFlashcardSide(folderIdWidget, quizModel.getTitle()));
            } else {
                quizModel.getStatus().setQuestionToAnswer(this, !userPreferences.isLearnboxSwitchFlashcardSide(folderId != null ? folderId : (lessonId != null ? lessonId : -1), quizModel.getTitle()));
            }

            quizModel.getStatus().setRandomOrder(userPreferences.isLearnboxRandomOrder(folderId != null ? folderId : (lessonId != null ? lessonId : -1), quizModel.getTitle()));
            // A widget launch forces know/don't-know mode and does not send the start event.
            quizModel.getStatus().setLearningMode(launchSource == LaunchSource.WIDGET ? FlashcardQuizFragment.LearningMode.MODE_KNOW_DONTKNOW : userPreferences.getLearningMode(folderId != null ? folderId : (lessonId != null ? lessonId : -1), quizModel.getTitle()));
            if (launchSource != LaunchSource.WIDGET) {
                AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.QUIZ, AnalyticsTracker.Action.SHOW, "Start learnbox", "learnbox_show_start_learnbox", null);
            }
        } else {
            // Restore path: only the ids come from the bundle, while status and flashcards come
            // from the surviving view model or from the state fragment below.
            if (savedInstanceState.getInt(KEY_FOLDER_ID) != 0) {
                folderId = savedInstanceState.getInt(KEY_FOLDER_ID);
            }
            if (savedInstanceState.getInt(KEY_LESSON_ID) != 0) {
                lessonId = savedInstanceState.getInt(KEY_LESSON_ID);
            }
            if (savedInstanceState.getInt(KEY_COURSE_TO_BUY_ID) != 0) {
                courseToBuyId = savedInstanceState.getInt(KEY_COURSE_TO_BUY_ID);
            }
            if (savedInstanceState.containsKey(KEY_FOLDER_WIDGET_ID)) {
                folderIdWidget = savedInstanceState.getInt(KEY_FOLDER_WIDGET_ID);
            }
            // Keeps an existing reference, otherwise finds the quiz fragment restored by the
            // FragmentManager, so touch gestures keep working after recreation; it stays null when
            // the summary was showing.
            quizFragment = quizFragment == null ? (QuizFragment) getSupportFragmentManager().findFragmentByTag(QUIZ_FRAGMENT_TAG) : quizFragment;
        }

        // A missing status means the view model lost its state, so the copy held by the state
        // fragment is loaded back before the fragment is reset.
        if (quizModel.isStatusMissing()) {
            quizModel.copyFrom(dataFragment);
            dataFragment.reset();
        }

        // The first matching source wins, in this order: cached list by key; lesson, using the
        // course endpoint when a user token exists and the public lesson otherwise; folder;
        // instant-app lesson; deep-link lesson id; widget. The first three are skipped when the
        // view model already holds flashcards.
        if (getIntent().hasExtra(KEY_FLASHCARDS) && quizModel.getFlashcards() == null) {
            String flashcardsId = getIntent().getStringExtra(KEY_FLASHCARDS);
            // A null cache entry reaches showFlashcards, which finishes the activity; any
            // exception from the cast or from showing is ignored by the catch.
            Object object = DataCache.getInstance().get(flashcardsId);
            try {
                //noinspection unchecked
                showFlashcards((List<FlashcardModel>) object);
            } catch (Exception ignored) {
            }
        } else if (lessonId != null && quizModel.getFlashcards() == null) {
            AppPreferences2 appPreferences = MilerioApplication.getInstance().getPreferences();
            if (appPreferences != null && appPreferences.getUserTokenUuid() != null) {
                loadCourseFlashcards(lessonId, launchSource);
            } else {
                loadLessonFlashcards();
            }
        } else if (folderId != null && quizModel.getFlashcards() == null) {
            loadFolderFlashcards(folderId, launchSource);
        } else if (InstantApps.isInstantApp(this)) {
            lessonId = LessonIdResolver.resolve(QuizActivity.this);
            loadLessonFlashcards();
        } else if (AppEnvironment.isDeepLink(getIntent())) {
            // Takes the lesson id from the end of the deep link's URI string.
            lessonId = CourseUrlParser.parseTrailingId(getIntent().getData().toString());
            loadLessonFlashcards();
        } else if (launchSource == LaunchSource.WIDGET) {
            loadWidgetFlashcards();
        }
    }

    /**
     * Fetches a public lesson using lessonId as it stands when the call is created, so lessonId
     * must be set before this runs. It does not show the progress dialog itself, but hides one if
     * present.
     */
    private void loadLessonFlashcards() {
        lessonRequest = MilerioApplication.getInstance().getConnection().enqueue(new ApiCallback<LessonModel, SetDetailApi>() {
            // The image size is fixed when the callback object is built, not when the call is
            // created.
            private final String flashcardAppropriateSize = ImageSizesModel.getFlashcardAppropriateSize();

            @Override
            public retrofit2.Call<LessonModel> createCall(SetDetailApi api) {
                return api.getSetPublic(lessonId, flashcardAppropriateSize);
            }

            @Override
            public void onSuccess(LessonModel model) {
                // showFlashcards finishes the activity when the lesson has no flashcards.
                showFlashcards(model.getFlashcards());
                hideProgressDialog();
            }

            @Override
            public void onError(Exception e) {
                hideProgressDialog();
                ToastHelper.showToast(QuizActivity.this, ErrorMessages.getDefaultErrorMessage(e, QuizActivity.this), Toast.LENGTH_SHORT);
                finish();
            }

            @Override
            public void onComplete() {
                hideProgressDialog();
            }
        }, SetDetailApi.class);
    }

    /**
     * Chooses the course endpoint from the launch source: new, hard or all flashcards for
     * NEW_FLASHCARDS, HARD_FLASHCARDS and OTHER. The progress dialog is shown first and hidden
     * again on success, error or completion.
     */
    private void loadCourseFlashcards(int lessonId, LaunchSource launchSource) {
        showProgressDialog(StringResources.please_wait);
        flashcardsRequest = MilerioApplication.getInstance().getConnection().enqueue(new ApiCallback<ListContainerModel<FlashcardModel>, SetDetailApi>() {
            @Override
            public retrofit2.Call<ListContainerModel<FlashcardModel>> createCall(SetDetailApi api) {
                String imageSize = ImageSizesModel.getFlashcardAppropriateSize();
                AppPreferences2 prefs = MilerioApplication.getInstance().getPreferences();
                if (prefs != null) prefs.getUserTokenUuid();
                switch (launchSource) {
                    case NEW_FLASHCARDS:
                        return api.getSetNew(lessonId, imageSize);
                    case HARD_FLASHCARDS:
                        return api.getSetHard(lessonId, imageSize);
                    case OTHER:
                        return api.getSetAllFlashcards(lessonId, imageSize);
                }
                return null;
            }

            @Override
            public void onSuccess(ListContainerModel<FlashcardModel> model) {
                showFlashcards(model.getItems());
                hideProgressDialog();
            }

            @Override
            public void onError(Exception e) {
                // An error hides the dialog, shows the default message for the exception and
                // closes the quiz, because there is nothing to display.
                hideProgressDialog();
                ToastHelper.showToast(QuizActivity.this, ErrorMessages.getDefaultErrorMessage(e, QuizActivity.this), Toast.LENGTH_SHORT);
                finish();
            }

            @Override
            public void onComplete() {
                hideProgressDialog();
            }
        }, SetDetailApi.class);
    }

    /**
     * Every loader ends here. It stores the list, shuffles it when random order is on, copies it
     * into the remaining list, records the total and adds the quiz fragment if none exists.
     */
    private void showFlashcards(List<FlashcardModel> flashcards) {
        // Null or empty input closes the screen instead of starting a quiz with no cards.
        if (flashcards == null || flashcards.isEmpty()) {
            finish();
            return;
        }
        quizModel.setFlashcards(flashcards);
        if (quizModel.getFlashcards() != null) {
            // The status is built in onLayoutReady or copied from the state fragment; without one
            // the quiz cannot be set up.
            if (quizModel.getStatus() == null) {
                finish();
                return;
            }
            if (quizModel.getStatus().isRandomOrder()) {
                // The shuffle runs before the remaining list is built from getFlashcards(), so the
                // remaining list starts in the shuffled order; a 10-card lesson gives 10 remaining
                // cards in that same order.
                Collections.shuffle(quizModel.getFlashcards());
            }
            quizModel.setRemainingFlashcards(new ArrayList<>(quizModel.getFlashcards()));
        }

        quizModel.getStatus().setTotalFlashcardsCount(quizModel.getFlashcards().size());

        FragmentManager fm = getSupportFragmentManager();
        quizFragment = (QuizFragment) fm.findFragmentByTag(QUIZ_FRAGMENT_TAG);
        // Added only when neither the quiz nor the summary fragment exists, so a restored screen
        // that shows its summary is not covered by a new quiz. commitAllowingStateLoss lets this
        // run from a network callback after state was saved.
        if (quizFragment == null) {
            if (fm.findFragmentByTag(QUIZ_SUMMARY_FRAGMENT_TAG) == null) {
                quizFragment = QuizFragment.newInstance(folderId != null ? folderId : (lessonId != null ? lessonId : -1),
                        quizModel.getStatus(), launchSource, courseToBuyId, getIntent().getExtras() != null && getIntent().getExtras().getBoolean(KEY_TUTORIAL, false));
                fm.beginTransaction().add(IdRes.flContainer, quizFragment, QUIZ_FRAGMENT_TAG).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Let child fragments replace the view model's lists directly.
     */
    public void setRemainingFlashcards(List<FlashcardModel> remainingFlashcards) {
        quizModel.setRemainingFlashcards(remainingFlashcards);
    }

    public void setFlashcards(List<FlashcardModel> flashcards) {
        quizModel.setFlashcards(flashcards);
    }

    /**
     * A finish request from the quiz fragment goes through the same exit confirmation as
     * closeActivity.
     */
    @Override
    public void onFinish() {
        confirmExit();
    }

    @Override
    public void onRoundResult(QuizRoundResultDto quizRoundResultDto, QuizStatusDto quizStatusDto) {
        quizModel.getRoundResults().add(quizRoundResultDto);
        quizModel.setStatus(quizStatusDto);
        roundCompleted = true;
        summaryShown = true;
        Intent intent = new Intent();
        intent.putExtra(KEY_SUMMARY_SHOWED,summaryShown);
        setResult(RESULT_OK, intent);
        replaceFragment(QuizSummaryFragment.newInstance(getIntent().getExtras() != null && getIntent().getExtras().getBoolean(KEY_TUTORIAL, false), launchSource, quizModel.getRoundResults(), quizModel.getFlashcards().size(), courseToBuyId, folderId, folderIdWidget), QUIZ_SUMMARY_FRAGMENT_TAG);
    }

    private void replaceFragment(BaseFragment fragment, String fragmentTag) {
        // Replacing with anything other than a QuizFragment clears the reference, which turns off
        // the multi-touch audio shortcuts in dispatchTouchEvent. Plain commit is used, so this
        // must run before state is saved.
        quizFragment = fragment instanceof QuizFragment ? (QuizFragment) fragment : null;
        getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).replace(IdRes.flContainer, fragment, fragmentTag).commit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A first finger allows side switching; any extra finger disallows it. At exactly two
        // pointers the gesture plays the text audio and at three the example audio, and both
        // consume the event. At four or more pointers, or with no quiz fragment, normal dispatch
        // continues.
        if (quizFragment != null) {
            int action = MotionEventCompat.getActionMasked(event);
            if (action == MotionEvent.ACTION_DOWN) quizFragment.setSwitchSidesAllowed(true);
            if (action == MotionEvent.ACTION_POINTER_DOWN) {
                quizFragment.setSwitchSidesAllowed(false);
                int pointerCount = event.getPointerCount();
                if (pointerCount == 2) {
                    quizFragment.playTextAudio();
                    return true;
                } else if (pointerCount == 3) {
                    quizFragment.playExampleAudio();
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Folder counterpart of loadCourseFlashcards, mapping five sources to endpoints: new, hard,
     * repetitions, remaining today and all. The id and source parameters shadow the fields, so the
     * callback uses the arguments.
     */
    public void loadFolderFlashcards(int folderId, LaunchSource launchSource) {
        showProgressDialog(StringResources.please_wait);
        flashcardsRequest = MilerioApplication.getInstance().getConnection().enqueue(new ApiCallback<ListContainerModel<FlashcardModel>, FolderApi>() {
            @Override
            public retrofit2.Call<ListContainerModel<FlashcardModel>> createCall(FolderApi api) {
                switch (launchSource) {
                    case NEW_FLASHCARDS:
                        return api.getFolderNewFlashcards(folderId, ImageSizesModel.getFlashcardAppropriateSize());
                    case HARD_FLASHCARDS:
                        return api.getFolderHardFlashcards(folderId, ImageSizesModel.getFlashcardAppropriateSize());
                    case REPEAT_FLASHCARDS:
                        return api.getFolderRepetitions(folderId, ImageSizesModel.getFlashcardAppropriateSize());
                    case REMAINING_TODAY:
                        return api.getFolderRemainingFlashcards(folderId, ImageSizesModel.getFlashcardAppropriateSize());
                    case ALL:
                        return api.getFolderAllFlashcards(folderId, ImageSizesModel.getFlashcardAppropriateSize());
                }
                return null;
            }

            @Override
            public void onSuccess(ListContainerModel<FlashcardModel> model) {
                showFlashcards(model.getItems());
                hideProgressDialog();
            }

            @Override
            public void onError(Exception e) {
                hideProgressDialog();
                ToastHelper.showToast(QuizActivity.this, ErrorMessages.getDefaultErrorMessage(e, QuizActivity.this), Toast.LENGTH_SHORT);
                finish();
            }

            @Override
            public void onComplete() {
                hideProgressDialog();
            }
        }, FolderApi.class);
    }

    /**
     * The number of flashcards and the source are read from widget preferences when the call is
     * created, so later changes to those preferences apply to the next load.
     */
    public void loadWidgetFlashcards() {
        showProgressDialog(StringResources.please_wait);
        widgetFlashcardsRequest = MilerioApplication.getInstance().getConnection().enqueue(new ApiCallback<WidgetListContainerModel<FlashcardModel>, FolderWidgetApi>() {
            @Override
            public retrofit2.Call<WidgetListContainerModel<FlashcardModel>> createCall(FolderWidgetApi api) {
                int flashcardsCount = AppPreferences.getLearnboxWidgetFlashcardsCount(getApplicationContext());
                String source = AppPreferences.getLearnboxWidgetSource(getApplicationContext());
                return api.getWidgetFlashcards(ImageSizesModel.getFlashcardAppropriateSize(), flashcardsCount, source);
            }

            @Override
            public void onSuccess(WidgetListContainerModel<FlashcardModel> model) {
                showFlashcards(model.getItems());
                hideProgressDialog();
            }

            @Override
            public void onError(Exception e) {
                hideProgressDialog();
                ToastHelper.showToast(QuizActivity.this, ErrorMessages.getDefaultErrorMessage(e, QuizActivity.this), Toast.LENGTH_SHORT);
                finish();
            }

            @Override
            public void onComplete() {
                hideProgressDialog();
            }
        }, FolderWidgetApi.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseBought(ItemPurchasedEvent event) {
        if (this.courseToBuyId != null && this.courseToBuyId.equals(event.getCourseId())) {
            this.courseToBuyId = null;
            invalidateOptionsMenu();
        }
    }

    public void hideProgressDialog() {
        // Removes the dialog that showProgressDialog added under the same literal tag. Loaders
        // call this from both their result and onComplete callbacks, and it does nothing when no
        // dialog is found. Allowing state loss lets those callbacks run after onSaveInstanceState.
        Fragment progressDialog = getSupportFragmentManager().findFragmentByTag("PROGRESS_DIALOG_TAG");
        if (progressDialog != null) {
            getSupportFragmentManager().beginTransaction().remove(progressDialog).commitAllowingStateLoss();
        }
    }

    @Override
    public void relaunchNewFlashcards() {
        finish();
        Intent intent = getIntent();
        intent.putExtra(KEY_LAUNCH_SOURCE, LaunchSource.NEW_FLASHCARDS.toString());
        intent.removeExtra(KEY_FLASHCARDS);
        if (intent.hasExtra(KEY_TOTAL_FLASHCARDS)) {
            intent.putExtra(KEY_TOTAL_FLASHCARDS, quizModel.getCorrectCount());
        }
        if (intent.hasExtra(KEY_REMANING_FLASHCARDS)) {
            intent.putExtra(KEY_REMANING_FLASHCARDS, quizModel.getWrongCount());
        }
        if (intent.hasExtra(KEY_NEW_FLASHCARDS)) {
            intent.putExtra(KEY_NEW_FLASHCARDS, quizModel.getCurrentIndex());
        }
        startActivity(intent);
    }

    @Override
    public void relaunchAsWidget() {
        finish();
        Intent intent = getIntent();
        intent.putExtra(KEY_LAUNCH_SOURCE, LaunchSource.WIDGET.toString());
        intent.removeExtra(KEY_FLASHCARDS);
        startActivity(intent);
    }

    private void confirmExit() {
        // The tutorial flag comes from the launching intent and is false when absent.
        boolean showTutorial = getIntent().getExtras() != null && getIntent().getExtras().getBoolean(KEY_TUTORIAL, false);
        AppPreferences2 appPreferences = MilerioApplication.getInstance().getPreferences();
        // The save-progress prompt appears only for a user without an email, outside the tutorial
        // and when InstantApps.isInstantApp(this) is false; in every other case the quiz just closes.
        if (!appPreferences.hasUserEmail() && !showTutorial && !InstantApps.isInstantApp(this)) {
            showSaveProgressDialog();
        } else {
            finish();
        }
    }

    @Override
    public void onRetry() {
        roundCompleted = false;
        boolean showTutorial = getIntent().getExtras() != null && getIntent().getExtras().getBoolean(KEY_TUTORIAL, false);
        replaceFragment(QuizFragment.newInstance(folderId != null ? folderId : (lessonId != null ? lessonId : -1),
                quizModel.getStatus(), launchSource, courseToBuyId, showTutorial), QUIZ_FRAGMENT_TAG);
    }

    @Override
    protected void closeActivity() {
        confirmExit();
        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.QUIZ, AnalyticsTracker.Action.LEAVE, "Round:" + quizModel.getStatus().getRound(), "learnbox_leave_round", quizModel.getStatus().getRound());
    }

    private void showSaveProgressDialog() {
        // The answer comes back through onYes or onNo; neither of them reads the requestCode.
        ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance(StringResources.warning, StringResources.quiz_do_you_want_to_save_progress, StringResources.yes, StringResources.no);
        dialogFragment.show(getSupportFragmentManager(), "DIALOG_DO_YOU_WANT_TO_REGISTER");
    }

    public void showProgressDialog(@StringRes int message) {
        // Adds a dialog only when none exists under the tag, so overlapping loads share one.
        // commitNow makes it findable at once, so an early hideProgressDialog can remove it.
        if (getSupportFragmentManager().findFragmentByTag("PROGRESS_DIALOG_TAG") == null) {
            ProgressDialogFragment progressDialog = ProgressDialogFragment.newInstance(getString(message));
            getSupportFragmentManager().beginTransaction().add(progressDialog, "PROGRESS_DIALOG_TAG").commitNowAllowingStateLoss();
        }
    }

    /**
     * Both are QuizCallback methods that need no action in this activity.
     */
    @Override
    public void onQuizReady() {
        // no-op
    }

    @Override
    public void startQuizFragment() {
        // no-op
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onYes(int requestCode) {
        // When InstantApps.isInstantApp(this) is true the main screen is opened and this activity is not finished here.
        // Otherwise the entry screen is started with the original referrer and the quiz closes.
        if (InstantApps.isInstantApp(this)) {
            AppEnvironment.openMainScreen(this);
        } else {
            String referrer = getIntent().getStringExtra(QuizActivity.PARAM_EXTRA_REFERRER);
            startActivity(new AppEntry.AppEntryIntent(this, referrer));
            finish();
        }
    }

    @Override
    public void onNo(int requestCode) {
        finish();
    }

    /**
     * Names which set of flashcards was requested, and the name travels through intents as a
     * string. Only NEW_FLASHCARDS and REPEAT_FLASHCARDS return a non-null tutorial type, and
     * showsTutorial is true for every constant except WIDGET.
     */
    public enum LaunchSource {
        NEW_FLASHCARDS {
            @Override
            public TutorialDialogFragment.TutorialType getTutorialType() {
                return TutorialDialogFragment.TutorialType.NEW_FLASHCARDS_LAUNCH;
            }
        },
        REPEAT_FLASHCARDS {
            @Override
            public TutorialDialogFragment.TutorialType getTutorialType() {
                return TutorialDialogFragment.TutorialType.RETRY_FLASHCARDS_LAUNCH;
            }
        },
        HARD_FLASHCARDS {
            @Override
            public TutorialDialogFragment.TutorialType getTutorialType() {
                return null;
            }
        },
        WIDGET {
            @Override
            public TutorialDialogFragment.TutorialType getTutorialType() {
                return null;
            }

            @Override
            public boolean showsTutorial() {
                return false;
            }
        },
        OTHER {
            @Override
            public TutorialDialogFragment.TutorialType getTutorialType() {
                return null;
            }
        },
        ALL {
            @Override
            public TutorialDialogFragment.TutorialType getTutorialType() {
                return null;
            }
        },
        REMAINING_TODAY {
            @Override
            public TutorialDialogFragment.TutorialType getTutorialType() {
                return null;
            }
        },
        ;

        public static LaunchSource fromName(String name) {
            // valueOf throws for null or unknown names and both cases map to OTHER; for example,
            // fromName("X") returns OTHER.
            try {
                return valueOf(name);
            } catch (Exception e) {
                return LaunchSource.OTHER;
            }
        }

        public boolean showsTutorial() {
            return true;
        }

        public abstract TutorialDialogFragment.TutorialType getTutorialType();
    }
}
