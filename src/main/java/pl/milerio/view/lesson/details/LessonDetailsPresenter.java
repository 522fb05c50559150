/*
 * Handles the actions of the lesson details screen: starting a quiz from the hard, new or all
 * flashcards of a lesson, deleting the lesson over the network, and opening the lesson editor. The
 * three quiz methods build their flashcard list and pass it to openQuiz. openQuiz chooses between
 * starting the quiz and showing an empty message, based only on the count the caller passes in.
 * deleteLesson keeps its Retrofit call in a field so that onDestroy can cancel it. On success it
 * broadcasts a DeleteLessonEvent on the default EventBus and closes the screen.
 */
package pl.milerio.view.lesson.details;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.util.events.DeleteLessonEvent;

import retrofit2.Call;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.StringResources;
import pl.milerio.base.mvp.ViewPresenter;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.api.SetDetailApi;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.connection.model.ListContainerModel;
import pl.milerio.view.flashcards.quiz.QuizActivity;

class LessonDetailsPresenter extends ViewPresenter<LessonDetailsView> {

    /**
     * Id used both in the delete request and in the posted DeleteLessonEvent; taken once from the
     * constructor argument.
     */
    private final int lessonId;
    /**
     * Pending calls are kept here so onDestroy can cancel whichever is still in flight; either may
     * be null if no request was made.
     */
    private Call<Void> deleteRequest;
    private Call<ListContainerModel<FlashcardModel>> flashcardsRequest;

    LessonDetailsPresenter(LessonDetailsView view, int folderId) {
        super(view);
        lessonId = folderId;
        logError("Lesson Details");
    }

    /**
     * Keeps the flashcards whose isHard() is true, in lesson order. A null flashcard list gives an
     * empty list, and a null lesson does nothing at all.
     */
    void openHardFlashcardsQuiz(LessonModel lesson, int flashcardsCount) {
        if (lesson != null) {
            List<FlashcardModel> hardFlashcards = new ArrayList<>();
            if (lesson.getFlashcards() != null) {
                for (FlashcardModel flashcard : lesson.getFlashcards()) {
                    if (flashcard.isHard()) {
                        hardFlashcards.add(flashcard);
                    }
                }
            }
            openQuiz(flashcardsCount, hardFlashcards, QuizActivity.LaunchSource.HARD_FLASHCARDS);
        }
    }

    /**
     * Same filtering as the hard-flashcard quiz, but keeps the flashcards whose isNew() is true
     * and tags the quiz with NEW_FLASHCARDS.
     */
    void openNewFlashcardsQuiz(LessonModel lesson, int flashcardsCount) {
        if (lesson != null) {
            List<FlashcardModel> newFlashcards = new ArrayList<>();
            if (lesson.getFlashcards() != null) {
                for (FlashcardModel flashcard : lesson.getFlashcards()) {
                    if (flashcard.isNew()) {
                        newFlashcards.add(flashcard);
                    }
                }
            }
            openQuiz(flashcardsCount, newFlashcards, QuizActivity.LaunchSource.NEW_FLASHCARDS);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (flashcardsRequest != null) {
            flashcardsRequest.cancel();
        }

        if (deleteRequest != null) {
            deleteRequest.cancel();
        }
    }

    void deleteLesson() {
        // The connection builds the call through createCall with a SetDetailApi instance. Both
        // callbacks check getView() for null because the view may be detached by the time the
        // response arrives.
        deleteRequest = MilerioApplication.getInstance().getConnection().execute(new ApiCallback<Void, SetDetailApi>() {
            @Override
            public void onSuccess(Void result) {
                // The event is posted before the view check, so other subscribers learn of the
                // deletion even when no view is attached.
                EventBus.getDefault().post(new DeleteLessonEvent(lessonId));
                if (getView() != null) {
                    getView().closeScreen();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // On failure the screen stays open; progress is hidden and the error is shown.
                if (getView() != null) {
                    getView().hideProgress();
                    getView().showError(e);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public Call<Void> createCall(SetDetailApi set) {
                return set.deleteSet(lessonId);
            }
        }, SetDetailApi.class);
    }

    /**
     * Passes the lesson's full, unfiltered list (possibly null) with LaunchSource.OTHER.
     */
    void openAllFlashcardsQuiz(LessonModel lesson, int flashcardsCount) {
        if (lesson != null) {
            openQuiz(flashcardsCount, lesson.getFlashcards(), QuizActivity.LaunchSource.OTHER);
        }
    }

    /**
     * The decision rests only on flashcardsCount: 0 shows the no-flashcards message, and 5 starts
     * the quiz with the given source whichever list was passed. getView() is not checked here, so
     * callers must run while the view is attached.
     */
    private void openQuiz(int flashcardsCount, List<FlashcardModel> flashcards, QuizActivity.LaunchSource source) {
        if (flashcardsCount > 0) {
            if (flashcards != null && flashcards.size() == flashcardsCount) {
                getView().startQuiz(source);
            } else {
                getView().startQuiz(source);
            }
        } else {
            getView().showNoFlashcardsMessage();
        }
    }

    void editLesson(LessonModel lesson) {
        // A null lesson shows the lesson_details_cant_edit message instead of opening the editor.
        if (lesson == null) {
            getView().showMessage(StringResources.lesson_details_cant_edit);
        } else {
            getView().openEditLesson(lesson);
        }
    }
}
