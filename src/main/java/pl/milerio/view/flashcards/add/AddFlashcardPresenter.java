/*
 * Presents the screen for creating a flashcard in a lesson. On create it can fetch suggested
 * flashcards and then reloads lessons. On save it either uploads a picked image first or sends the
 * create request at once. A successful create stores the chosen languages, records analytics,
 * updates the view according to the stay-on-screen preference and posts a LessonChangedEvent. The
 * saving flag makes onSaveRequested ignore new saves while a create request is outstanding, and
 * detachView cancels both network calls so their results stop reaching the screen.
 */
package pl.milerio.view.flashcards.add;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

import app.util.AnalyticsTracker;
import app.util.AppEnvironment;
import app.util.DataManager;
import app.util.events.LessonChangedEvent;
import pl.milerio.base.DataCallback;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.StringResources;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.api.FlashcardApi;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.IdModel;
import pl.milerio.connection.model.LanguageModel;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.view.flashcards.BaseFlashcardPresenter;

class AddFlashcardPresenter extends BaseFlashcardPresenter<AddFlashcardView> {

    private final String answer;
    private final String question;
    /**
     * When true, onCreate sends the suggested-flashcards request for the lesson.
     */
    private final boolean loadFlashcards;
    /**
     * Set once a create request has been handed to the connection and cleared on success or error;
     * onSaveRequested returns early while it is set.
     */
    private boolean saving = false;
    /**
     * Kept, like flashcardsCall below, only so detachView can cancel the request.
     */
    private retrofit2.Call<IdModel> saveCall;
    private retrofit2.Call<List<FlashcardModel>> flashcardsCall;

    AddFlashcardPresenter(int lessonId, String question, String questionLanguage, String answerLanguage, String answer,
                                 boolean loadFlashcards, AddFlashcardView view) {
        super(lessonId, questionLanguage, answerLanguage, view);
        this.question = question;
        this.answer = answer;
        this.loadFlashcards = loadFlashcards;
        logError("Add Flashcard");
    }

    @Override
    public void detachView() {
        super.detachView();

        cancelSaveCall();
        cancelFlashcardsCall();
    }

    private void cancelSaveCall() {
        if (saveCall != null) {
            saveCall.cancel();
        }
    }

    private void cancelFlashcardsCall() {
        if (flashcardsCall != null) {
            flashcardsCall.cancel();
        }
    }

    /**
     * Shows the first loaded lesson whose answer and question languages both equal the current
     * ones; with either language unset, no lessons loaded, or no match, the view receives null.
     */
    public void cancelSearches() {
        LessonModel selected = null;

        if (getAnswerLang() != null && getQuestionLang() != null) {
            if (lessons != null) {
                for (LessonModel lesson : lessons) {
                    if (lesson.getaLang().equals(getAnswerLang()) && lesson.getqLang().equals(getQuestionLang())) {
                        selected = lesson;
                        break;
                    }
                }
            }
        }

        getView().showLesson(selected);
    }

    /**
     * The suggested flashcards go straight to the view; cancellation and errors are ignored, so a
     * failure leaves the list as it was.
     */
    private void loadSuggestedFlashcards() {
        flashcardsCall = MilerioApplication.getInstance().getConnection().request(new ApiCallback<List<FlashcardModel>, FlashcardApi>() {
            @Override
            public void onSuccess(List<FlashcardModel> result) {
                getView().showFlashcards(result);
            }

            @Override
            public void onCancelled() {
                // Do nothing
            }

            @Override
            public retrofit2.Call<List<FlashcardModel>> createCall(FlashcardApi api) {
                return api.getSuggestedFlashcards(getLessonId(), 2);
            }

            @Override
            public void onError(Exception ex) {
            }

        }, FlashcardApi.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The suggestions request is only sent when the constructor flag asked for it; the lesson
        // list is reloaded in every case.
        if (loadFlashcards) {
            loadSuggestedFlashcards();
        }

        reloadLessons();
    }

    /**
     * The callback handed out for the lesson request is AddedFlashcardCallback, which shows the
     * returned id through showMessageWithFlag.
     */
    @Override
    protected DataCallback<IdModel> createLessonRequest() {
        return new AddedFlashcardCallback();
    }

    /**
     * With a picked image URI the image is uploaded first and onImageSaved continues the save,
     * always with fromSearch false; otherwise the current image URL, or its empty form, is saved
     * directly.
     */
    @Override
    protected void onSaveRequested(final TextFields textFields, final boolean fromSearch, final Context context) {
        if (saving) {
            return;
        }

        if (getImageUri() != null) {
            uploadImage(textFields, context);
        } else {
            saveFlashcard(textFields, fromSearch, getImageUrlOrEmpty());
        }
    }

    @Override
    protected void onImageSaved(final TextFields textFields, final String url) {
        saveFlashcard(textFields, false, url);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either missing text shows the empty state.
     * When the environment requires a language check, both languages must be in the cache and
     * marked available, otherwise the install dialog is shown.
     */
    private boolean validateInput(final TextFields textFields) {
        if (TextUtils.isEmpty(textFields.questionText) || TextUtils.isEmpty(textFields.answerText)) {
            getView().showEmptyState();
            return false;
        }

        if (AppEnvironment.isLanguageCheckRequired()) {
            final DataManager cache = MilerioApplication.getInstance().getCache();
            final LanguageModel questionLang = cache.getLanguage(getQuestionLang());
            final LanguageModel answerLang = cache.getLanguage(getAnswerLang());

            if (questionLang == null || answerLang == null || !questionLang.isAvailable() || !answerLang.isAvailable()) {
                getView().showInstallVocappDialog();
                return false;
            }
        }

        return true;
    }

    /**
     * Validation runs before the lesson check, so empty input never starts lesson creation; a
     * lesson id of 0 or below starts lesson creation instead and this card is not sent.
     */
    private void saveFlashcard(final TextFields textFields, final boolean search, final String imageUrl) {
        if (!validateInput(textFields)) {
            return;
        }
        if (getLessonId() <= 0) {
            createLessonCreator();
            return;
        }

        saveCall = MilerioApplication.getInstance().getConnection().request(new ApiCallback<IdModel, FlashcardApi>() {
            @Override
            public void onSuccess(IdModel result) {
                appSettings.setAnswerLang(getAnswerLang());
                appSettings.setQuestionLang(getQuestionLang());

                AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.FLASHCARD, AnalyticsTracker.Action.CLICK,
                        "Create", "flashcard_click_create", null);

                MilerioApplication.getInstance().getPreferences().incrementFlashcardsCreatedCount();
                // Compares for equality right after incrementing, so the milestone is recorded
                // only on the save that moves the count from 9 to 10.
                if (MilerioApplication.getInstance().getPreferences().getFlashcardsCreatedCount() == 10) {
                    AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.FLASHCARD, AnalyticsTracker.Action.CHOICE,
                            "Added 10th flashcard", "flashcard_choice_added_10th_flashcard", null);

                    AnalyticsTracker.logAppEvent("fb_mobile_level_achieved");
                }

                getView().hideProgress();

                // With the stay-on-screen preference the view gets the added card together with
                // both languages; otherwise showAddedFlashcard receives the search flag.
                if (MilerioApplication.getInstance().getPreferences().isStayOnCreateFlashcardsScreen()) {
                    getView().showNoLessonError();
                    getView().showAddedWithLanguages(getLessonId(), question, answer, getQuestionLang(), getAnswerLang());
                } else {
                    getView().showAddedFlashcard(getLessonId(), question, answer, search);
                }

                getView().showLoading();

                // Tells EventBus subscribers that this lesson's content has changed.
                org.greenrobot.eventbus.EventBus.getDefault().post(new LessonChangedEvent(getLessonId()));

                saving = false;
            }

            @Override
            public void onCancelled() {
                // The null check covers a cancel that arrives after detachView has detached the
                // view.
                if (getView() != null) {
                    getView().hideProgress();
                }
            }

            @Override
            public retrofit2.Call<IdModel> createCall(FlashcardApi api) {
                // The last request parameter is always sent as null.
                return api.createFlashcard(getLessonId(), textFields.questionText, textFields.answerText,
                        textFields.questionLanguage, textFields.answerLanguage, textFields.exampleQuestion,
                        textFields.exampleAnswer, imageUrl, null);
            }

            @Override
            public void onError(Exception ex) {
                // Clearing the flag here lets the user save again after a failure.
                saving = false;
                getView().hideProgress();
                handleError(ex);
            }
        }, FlashcardApi.class);

        // Set after request returns, so the guard in onSaveRequested only applies to later saves.
        saving = true;
    }

    /**
     * Callback for the lesson request: shows saving progress on start, then the returned id or the
     * error.
     */
    private class AddedFlashcardCallback implements DataCallback<IdModel> {

        @Override
        public void onSuccess(IdModel result) {
            getView().hideProgress();
            getView().showMessageWithFlag(result.getId(), true);
        }

        @Override
        public void onError(Exception e) {
            getView().hideProgress();
            handleError(e);
        }

        @Override
        public void onStart() {
            getView().showProgress(StringResources.data_saving);
        }

    }

}
