/*
 * Presents the edit screen for the one flashcard given at construction. Saving updates the
 * flashcard in place, or, when another lesson is selected, creates a copy there and then deletes
 * the original, so moving a card is a create followed by a delete. A picked image is uploaded
 * first and the save continues through onImageSaved. Deletion goes through the FlashcardIdRequest
 * in deleter, which copyFlashcard replaces after a successful copy. Results are announced as
 * EventBus events, and detachView cancels the update, copy and pending delete requests.
 */
package pl.milerio.view.flashcards.edit;

import android.content.Context;
import android.os.Bundle;

import app.util.AnalyticsTracker;
import app.util.events.FlashcardDeletedEvent;
import app.util.events.FlashcardEditedEvent;
import app.util.events.LessonChangedEvent;
import pl.milerio.base.DataCallback;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.StringResources;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.api.FlashcardApi;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.IdModel;
import pl.milerio.view.flashcards.BaseFlashcardPresenter;
import pl.milerio.view.flashcards.FlashcardIdRequest;

class EditFlashcardPresenter extends BaseFlashcardPresenter<EditFlashcardView> {

    private final FlashcardModel flashcard;

    private FlashcardIdRequest deleter;
    private retrofit2.Call<IdModel> copyCall;
    private retrofit2.Call<Void> updateCall;

    /**
     * The lesson id and both languages come from the flashcard, the answer language from its first
     * answer, so a flashcard without answers throws here.
     */
    EditFlashcardPresenter(final FlashcardModel flashcard, final EditFlashcardView view) {
        super(
                (int) flashcard.getLessonId()
                , flashcard.getQuestion().getMeta().getLang()
                , flashcard.getAnswers().get(0).getMeta().getLang()
                , view
        );

        this.flashcard = flashcard;
        questionSet = true;
        answerSet = true;

        setImageUrl(flashcard.getQuestion().getImage(), false, true);

        // The default deleter serves the confirmed-delete flow from the menu.
        deleter = new FlashcardIdRequest(new DeleteFlashcardCallback());
        deleter.setFlashcardId(flashcard.getId());

        setLessonId((int) flashcard.getLessonId());

        logError("Edit Flashcard");
    }

    private void cancelCalls() {
        if (updateCall != null) {
            updateCall.cancel();
        }

        if (copyCall != null) {
            copyCall.cancel();
        }
    }

    /**
     * Returns the flashcard given to the constructor; the fragment fills its form from it.
     */
    FlashcardModel cancelSearches() {
        return flashcard;
    }

    /**
     * Sends the delete request for this flashcard's id through deleter.
     */
    void cancelImageRequest() {
        deleter.load();
    }

    /**
     * Only asks the view for confirmation; the delete starts from cancelImageRequest once the user
     * confirms.
     */
    void restoreLanguages() {
        getView().showDeleteConfirmation();
    }

    @Override
    public void detachView() {
        super.detachView();

        cancelCalls();
        deleter.cancelPending();
    }

    @Override
    protected DataCallback<IdModel> createLessonRequest() {
        return new CopyFlashcardCallback();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        reloadLessons();
    }

    /**
     * A picked image URI is uploaded first; otherwise the current image URL, or its empty form, is
     * saved directly.
     */
    @Override
    protected void onSaveRequested(final TextFields textFields, final boolean fromSearch, final Context context) {
        if (getImageUri() != null) {
            uploadImage(textFields, context);
        } else {
            updateFlashcard(textFields, getImageUrlOrEmpty());
        }
    }

    @Override
    protected void onImageSaved(final TextFields textFields, final String url) {
        updateFlashcard(textFields, url);
    }

    /**
     * Compares the flashcard's stored lesson with the selected one: stored 5 and selected 5
     * updates in place, while a selection of 8 copies the card into lesson 8 and deletes the
     * original.
     */
    private void updateFlashcard(final TextFields textFields, final String imageUrl) {
        if (flashcard.getLessonId() != getLessonId()) {
            copyFlashcard(textFields, imageUrl);
        } else {
            updateCall = MilerioApplication.getInstance().getConnection().request(new ApiCallback<Void, FlashcardApi>() {
                @Override
                public void onSuccess(final Void result) {
                    AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.FLASHCARD, AnalyticsTracker.Action.CLICK,
                            "Edit", "flashcard_click_edit", null);

                    // The null check covers a response that arrives after detachView.
                    if (getView() != null) {
                        getView().hideProgress();
                        getView().showLoading();
                    }

                    org.greenrobot.eventbus.EventBus.getDefault().post(new FlashcardEditedEvent(flashcard.getId()));
                }

                @Override
                public void onError(Exception ex) {
                    if (getView() != null) {
                        getView().hideProgress();
                    }

                    handleError(ex);
                }

                @Override
                public void onCancelled() {
                    if (getView() != null) {
                        getView().hideProgress();
                    }
                }

                @Override
                public retrofit2.Call<Void> createCall(FlashcardApi api) {
                    return api.updateFlashcard(flashcard.getId(), textFields.questionText, textFields.answerText,
                            textFields.questionLanguage, textFields.answerLanguage, textFields.exampleQuestion,
                            textFields.exampleAnswer, imageUrl, null);
                }

            }, FlashcardApi.class);
        }

        getView().showProgress(StringResources.data_saving);
    }

    /**
     * A lesson id of 0 or below means the target lesson does not exist yet, so lesson creation
     * starts instead and nothing is copied.
     */
    private void copyFlashcard(final TextFields textFields, final String imageUrl) {
        if (getLessonId() <= 0) {
            createLessonCreator();
            return;
        }

        copyCall = MilerioApplication.getInstance().getConnection().request(new ApiCallback<IdModel, FlashcardApi>() {
            @Override
            public void onSuccess(final IdModel result) {
                // The copy was created in the new lesson, so the original is deleted
                deleter = new FlashcardIdRequest(new DataCallback<Void>() {
                    @Override
                    public void onSuccess(final Void stub) {
                        getView().hideProgress();
                        getView().showLoading();
                        org.greenrobot.eventbus.EventBus.getDefault().post(new FlashcardDeletedEvent(deleter.getFlashcardId()));
                    }

                    @Override
                    public void onError(final Exception e) {
                        if (getView() != null) {
                            getView().hideProgress();
                            getView().showError(e);
                        }
                    }

                    @Override
                    public void onStart() {
                        // Do nothing
                    }
                });
                deleter.setFlashcardId(flashcard.getId());

                // The lesson change is posted before the delete of the original is sent, so it is
                // announced even if that delete later fails.
                org.greenrobot.eventbus.EventBus.getDefault().post(new LessonChangedEvent(getLessonId()));
                deleter.load();
            }

            @Override
            public void onCancelled() {
                if (getView() != null) {
                    getView().hideProgress();
                }
            }

            @Override
            public retrofit2.Call<IdModel> createCall(FlashcardApi api) {
                return api.createFlashcard(getLessonId(), textFields.questionText, textFields.answerText,
                        textFields.questionLanguage, textFields.answerLanguage, textFields.exampleQuestion,
                        textFields.exampleAnswer, imageUrl, null);
            }

            @Override
            public void onError(final Exception ex) {
                getView().hideProgress();
                handleError(ex);
            }
        }, FlashcardApi.class);

        getView().showProgress(StringResources.data_saving);
    }

    /**
     * Callback for the lesson request: shows saving progress on start, then the returned id or the
     * error.
     */
    private class CopyFlashcardCallback implements DataCallback<IdModel> {

        @Override
        public void onSuccess(final IdModel result) {
            getView().hideProgress();
            getView().showMessageWithFlag(result.getId(), true);
        }

        @Override
        public void onError(final Exception ex) {
            getView().hideProgress();
            handleError(ex);
        }

        @Override
        public void onStart() {
            getView().showProgress(StringResources.data_saving);
        }

    }

    /**
     * Callback for the confirmed delete: shows deleting progress, then posts FlashcardDeletedEvent
     * with the deleted id; errors are shown only while a view is attached.
     */
    private class DeleteFlashcardCallback implements DataCallback<Void> {

        @Override
        public void onStart() {
            getView().showProgress(StringResources.flashcards_deleting);
        }

        @Override
        public void onSuccess(final Void stub) {
            getView().hideProgress();
            getView().showLoading();
            org.greenrobot.eventbus.EventBus.getDefault().post(new FlashcardDeletedEvent(deleter.getFlashcardId()));
        }

        @Override
        public void onError(final Exception e) {
            if (getView() != null) {
                getView().hideProgress();
                getView().showError(e);
            }
        }

    }

}
