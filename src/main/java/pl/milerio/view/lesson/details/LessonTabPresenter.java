/*
 * Loads a lesson's details for the lesson tab screen and keeps them current. It is registered on
 * the default EventBus from onCreate to onDestroy. While registered, it reloads the whole lesson
 * on lesson, flashcard, folder, purchase, assignment and answer-upload events, and raises its
 * flashcard count locally when a flashcard is added. onViewCreated starts the first load, or shows
 * the not-found state when the id is -1. Each load cancels the previous call, so at most one
 * lesson request is in flight.
 */
package pl.milerio.view.lesson.details;

import android.os.Bundle;

import app.util.AppPreferences2;
import app.util.events.FlashcardAddedEvent;
import app.util.events.AddLessonEvent;
import app.util.events.BuyCourseEvent;
import app.util.events.FlashcardDeletedEvent;
import app.util.event.LessonRemovedFromFolderEvent;
import app.util.events.FlashcardEditedEvent;
import app.util.events.LessonUpdatedEvent;
import app.util.events.LessonChangedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.mvp.ViewPresenter;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.api.SetDetailApi;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.dialogs.assignLesson.AssignLessonEvent;
import pl.milerio.view.flashcards.quiz.UploadAnswersService;

public class LessonTabPresenter extends ViewPresenter<LessonTabView> {

    /**
     * The value -1 marks a missing lesson; no request is ever made for it.
     */
    private final int lessonId;
    private Call<LessonModel> request;

    /**
     * Shown in the flashcards tab title. Each successful load resets it from server data, and each
     * FlashcardAddedEvent in between adds one.
     */
    private int flashcardsCount = 0;

    LessonTabPresenter(LessonTabView view, int lessonId) {
        super(view);
        this.lessonId = lessonId;
    }

    private void cancelRequest() {
        if (request != null) {
            request.cancel();
        }
    }

    /**
     * Shows loading before the request. onSuccess and onFailure both hide it again when a view is
     * attached.
     */
    private void loadLesson() {
        if (lessonId == -1) {
            return;
        }
        cancelRequest();
        getView().showLoading(true);
        request = MilerioApplication.getInstance().getConnection().execute(new ApiCallback<LessonModel, SetDetailApi>() {
            @Override
            public void onSuccess(LessonModel data) {
                // Stored even when the view is gone, so a later added-flashcard event counts up
                // from the server value.
                flashcardsCount = data.getFlashcardsCount();
                if (getView() != null) {
                    getView().showLoading(false);
                    // showLesson runs first because the first call creates the tabs;
                    // showFlashcardsCount would otherwise find no tab 1 to retitle.
                    getView().showLesson(data);
                    getView().showFlashcardsCount(flashcardsCount);
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (getView() != null) {
                    getView().showLoading(false);
                    getView().showError(e);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public Call<LessonModel> createCall(SetDetailApi set) {
                String flashcardAppropriateSize = ImageSizesModel.getFlashcardAppropriateSize();
                // The image sizes requested are SIZE_256 plus the size that ImageSizesModel picks
                // for flashcards, joined by a comma.
                String requestedSizes = ImageSizesModel.SIZE_256 + "," + flashcardAppropriateSize;

                final AppPreferences2 appPreferences = MilerioApplication.getInstance().getPreferences();
                // Uses the authenticated endpoint when a user token exists, and the public no-auth
                // endpoint otherwise.
                if (appPreferences != null && appPreferences.getUserTokenUuid() != null) {
                    return set.getSetDetails(lessonId, requestedSizes);
                }
                return set.getSetPublicNoAuth(lessonId, requestedSizes);
            }
        }, SetDetailApi.class);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        if (lessonId == -1) {
            getView().showLessonNotFound();
        } else {
            loadLesson();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before cancelling means no event can start a new load after the pending
        // request is cancelled.
        EventBus.getDefault().unregister(this);
        cancelRequest();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events trigger reloads for the
        // presenter's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddFlashcardEvent(FlashcardAddedEvent event) {
        // Counts up locally instead of reloading, for example from 4 to 5. Deletions and edits
        // reload instead, which resets the count from the server.
        flashcardsCount++;
        getView().showFlashcardsCount(flashcardsCount);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddLessonEvent(AddLessonEvent event) {
        loadLesson();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddLessonToFolderEvent(AssignLessonEvent event) {
        loadLesson();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyCourse(BuyCourseEvent event) {
        loadLesson();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteFlashcardEvent(FlashcardDeletedEvent event) {
        loadLesson();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteLessonFromFolderEvent(LessonRemovedFromFolderEvent event) {
        loadLesson();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditFlashcards(FlashcardEditedEvent event) {
        loadLesson();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonUpdated(LessonUpdatedEvent event) {
        loadLesson();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LessonChangedEvent event) {
        loadLesson();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadAnswers(UploadAnswersService.ReloadEvent event) {
        // Reloads only when the event asks for it.
        if (event.getReload()) {
            loadLesson();
        }
    }

    /**
     * Read by LessonTabFragment to open the naming dialog for this lesson.
     */
    public int getLessonId() {
        return lessonId;
    }
}
