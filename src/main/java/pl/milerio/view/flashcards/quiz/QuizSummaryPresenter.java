/*
 * Drives the screen shown after a quiz round. It takes the last entry of roundResults and picks a
 * perfect, limited or normal summary. It keeps a new-today count that is recomputed whenever an
 * UploadAnswersService.ReloadEvent arrives on the EventBus. The presenter registers with the bus
 * in the constructor, registers again in onCreate only if it is no longer registered, and
 * unregisters in onStop and onDestroy. onStop posts a ReloadEvent after a round with failures, and
 * the count survives recreation through the saved state. Other calls start the answer upload, log
 * a course's trial end once, and update session and prospect flags.
 */
package pl.milerio.view.flashcards.quiz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Date;
import java.util.List;

import app.util.AnalyticsTracker;
import app.util.AppPreferences2;
import app.util.AppUtils;
import app.util.RemoteConfig;
import app.util.event.ItemPurchasedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.mvp.ViewPresenter;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.api.CourseApi;
import pl.milerio.connection.model.CourseModel;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.view.flashcards.quiz.dto.QuizRoundResultDto;

public class QuizSummaryPresenter extends ViewPresenter<QuizSummaryView> {

    private final QuizViewModel quizSettings;
    private final QuizActivity.LaunchSource mode;
    private final List<QuizRoundResultDto> roundResults;
    private retrofit2.Call<FolderModel> folderRequest;
    private boolean reloadRequested = false;
    /**
     * Zero until startAnswerUpload sets it; refreshNewCount does nothing while it is not positive.
     */
    int pendingCourseId;
    /**
     * -1 means the count has not been computed yet; onCreate shows the count only when it is 0 or
     * more.
     */
    private int newTodayCount = -1;
    private QuizRoundResultDto roundResult;
    /**
     * Holds the wrong count read on the first computeNewCount call; null until then.
     */
    private Integer initialWrongCount;

    public QuizSummaryPresenter(QuizViewModel quizSettings, QuizActivity.LaunchSource mode, List<QuizRoundResultDto> roundResults, QuizSummaryView view) {
        super(view);

        this.mode = mode;
        this.quizSettings = quizSettings;
        this.roundResults = roundResults;

        EventBus.getDefault().register(this);
    }

    /**
     * Sums total minus failed over all rounds: for rounds (10 total, 4 failed) and (4, 1) it
     * returns 6 + 3 = 9.
     */
    private int countCorrectAnswers() {
        int result = 0;

        for (QuizRoundResultDto roundResult : roundResults) {
            result += (roundResult.getTotalFlashcards() - roundResult.getFailedFlashcards());
        }

        return result;
    }

    /**
     * Writes the reduced wrong count back into quizSettings, always reducing the wrong count seen
     * on the first call. For
     * example, wrong count 12 minus 9 correct gives 3, capped by current index 5, so the result is
     * 3.
     */
    private int computeNewCount() {
        int correctAnswers = countCorrectAnswers();
        // The baseline is captured once so repeated calls subtract from the same number; otherwise
        // a second call would subtract again, giving 3 - 9 = -6.
        if (initialWrongCount == null) {
            initialWrongCount = quizSettings.getWrongCount();
        }
        int newCount = initialWrongCount - correctAnswers;
        quizSettings.setWrongCount(newCount);

        // A zero or negative result makes showNewCount show the empty state.
        return Math.min(newCount, quizSettings.getCurrentIndex());
    }

    private void refreshNewCount() {
        if (pendingCourseId > 0) {
            newTodayCount = computeNewCount();

            showNewCount(newTodayCount);
        }
    }

    /**
     * Remembers the course so a later ReloadEvent can re-run the upload and refresh the count. The
     * ReloadKey extra is true unless reloading is disabled in preferences.
     */
    public void startAnswerUpload(final int courseId) {
        pendingCourseId = courseId;

        Intent intent = new Intent(MilerioApplication.getInstance(), UploadAnswersService.class);
        intent.putExtra("ReloadKey", !MilerioApplication.getInstance().getPreferences().isReloadDisabled());
        MilerioApplication.getInstance().startService(intent);
    }

    public void checkCourseTrialEnd(final int courseId) {
        // Checked here to skip the request, and again in onSuccess so a course marked while the
        // call was in flight is not tracked twice.
        if (!MilerioApplication.getInstance().getPreferences().getTrialEndedCourses().contains(Integer.valueOf(courseId))) {
            MilerioApplication.getInstance().getApiClient().enqueue(new ApiCallback<CourseModel, CourseApi>() {
                @Override
                public void onSuccess(CourseModel data) {

                    if (!MilerioApplication.getInstance().getPreferences().getTrialEndedCourses().contains(Integer.valueOf(courseId))) {
                        MilerioApplication.getInstance().getPreferences().addTrialEndedCourse(courseId);

                        Bundle bundle = new Bundle();
                        bundle.putString("Język", data.getNativeLang() + "_" + data.getLearnLang());
                        bundle.putInt("Kurs", courseId);

                        AnalyticsTracker.trackEventWithBundle(AnalyticsTracker.Screen.COURSE, AnalyticsTracker.Action.CLICK, "End Trial", bundle, "course_click_trial_end");
                    }
                }

                @Override
                public retrofit2.Call<CourseModel> createCall(CourseApi api) {
                    // Logged-in users get the course from the account endpoint and others from the
                    // public one.
                    if (MilerioApplication.getInstance().getPreferences().isLoggedIn()) {
                        return api.getCourse(courseId, ImageSizesModel.SIZE_256);
                    } else {
                        return api.getCoursePublic(courseId, ImageSizesModel.SIZE_256);
                    }
                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onFailure(Exception ex) {

                }
            }, CourseApi.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            newTodayCount = savedInstanceState.getInt(NEW_TODAY_KEY);
        }

        // The constructor already registers, and EventBus does not allow registering the same
        // subscriber twice; after onStop has unregistered, this registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        AppPreferences2 preferences = MilerioApplication.getInstance().getPreferences();

        // Takes the latest round, so roundResults must not be empty.
        roundResult = roundResults.get(roundResults.size() - 1);

        if (roundResult.getFailedFlashcards() == 0) {
            getView().showPerfectRound(roundResults);

            String eventName;

            if (isWidgetMode()) {
                eventName = "Widget:Learnbox Summary";
            } else {
                eventName = "Learnbox Summary";
            }

            logError(eventName);
        } else {
            // A threshold of 0 turns off the limited summary. With a threshold of 5, a round with
            // 7 failures shows the limited view and one with 3 shows the normal view.
            if (preferences.getWrongAnswersForCleaningRounds() > 0 && roundResult.getFailedFlashcards() >= preferences.getWrongAnswersForCleaningRounds()) {
                getView().showLimitedRoundSummary(roundResult, roundResults.size());
            } else {
                getView().showRoundSummary(roundResult);
            }

            String eventName;

            if (isWidgetMode()) {
                eventName = "Widget:Learnbox Round Summary";
            } else {
                eventName = "Learnbox Round Summary";
            }

            logError(eventName);
        }

        // Shows the count saved before recreation without recomputing it.
        if (newTodayCount >= 0) {
            showNewCount(newTodayCount);
        }
    }

    boolean isWidgetMode() {
        return mode == QuizActivity.LaunchSource.WIDGET;
    }

    @Override
    public void onStop() {
        super.onStop();

        if (folderRequest != null) {
            folderRequest.cancel();
        }

        // Unregistering before the post below keeps this presenter from receiving its own
        // ReloadEvent.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (roundResult != null && roundResult.getFailedFlashcards() != 0) {
            // Posted only after a round with failures; the flag passed is the inverse of
            // reloadRequested.
            EventBus.getDefault().post(new UploadAnswersService.ReloadEvent(!reloadRequested));
        }
    }

    private final String NEW_TODAY_KEY = "NEW_TODAY_KEY";

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Priority 1 lets this subscriber receive the event before main-thread subscribers of default
     * priority.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onCourseBought(ItemPurchasedEvent event) {
        getView().showBoughtCourse(event.getCourseId());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(NEW_TODAY_KEY, newTodayCount);
    }

    void showProspectIfEligible(Context context) {
        boolean showProspectDialog = true;

        AppPreferences2 preferences = MilerioApplication.getInstance().getPreferences();

        // Eligible only on the day of the first app open, from the second session on, and on
        // devices with more than 3000 MB of memory. For example, a first open today with 3
        // sessions and 4096 MB passes.
        if (preferences.getFirstAppOpenDate() == null || AppUtils.daysBetween(preferences.getFirstAppOpenDate(), new Date()) != 0) {
            showProspectDialog = false;
        } else if (preferences.getSessionCount() < 2) {
            showProspectDialog = false;
        } else if (AppUtils.getTotalMemoryMb(context) <= 3000L) {
            showProspectDialog = false;
        }

        if (showProspectDialog) {
            // The sent flags make each version's event fire at most once; v1 also needs a
            // test-group string containing "=B" or "=C".
            if (!preferences.isProspectV1Sent()) {
                if (MilerioApplication.getInstance().getSession().getTestGroups() != null
                        && (MilerioApplication.getInstance().getSession().getTestGroups().contains("=B")
                        || MilerioApplication.getInstance().getSession().getTestGroups().contains("=C"))) {
                    AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.PROSPECT, AnalyticsTracker.Action.SHOW, "v1", "prospect_show_v1", null);

                    preferences.setProspectV1Sent(true);
                }
            }

            if (!preferences.isProspectV2Sent()) {
                AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.PROSPECT, AnalyticsTracker.Action.SHOW, "v2", "prospect_show_v2", null);

                preferences.setProspectV2Sent(true);
            }
        }
    }

    public void setReloadRequested(boolean reloadRequested) {
        this.reloadRequested = reloadRequested;
    }

    /**
     * Re-runs the upload for the remembered course, then recomputes and shows the count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadAnswersService.ReloadEvent event) {
        startAnswerUpload(pendingCourseId);

        refreshNewCount();
    }

    private void showNewCount(int newTodayCount) {
        if (newTodayCount <= 0) {
            getView().showEmptyNewCount();
        } else {
            getView().showNewCountValue(newTodayCount);
        }
    }

    /**
     * Counts a session on every call, and once the goal flag is set the threshold check is
     * skipped. With a remote threshold of 5, the fifth call sets the flag.
     */
    public void syncAccountState() {
        MilerioApplication.getInstance().getPreferences().incrementSessionCount();

        if (MilerioApplication.getInstance().getPreferences().isSessionGoalReached()) {
            return;
        }

        if (MilerioApplication.getInstance().getPreferences().getSessionCount() >= RemoteConfig.getInstance().getBannerRateDaysCount()) {
            MilerioApplication.getInstance().getPreferences().setSessionGoalReached(true);
        }
    }
}
