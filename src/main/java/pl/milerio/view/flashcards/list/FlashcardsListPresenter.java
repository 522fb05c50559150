/*
 * Drives the flashcard list screen for one lesson, turning user actions into view calls and
 * network requests. Deleting takes two steps. showUndoDelete remembers the removed card and its
 * position; when the snackbar is dismissed with that card still pending, refreshAdapter sends the
 * delete through the FlashcardIdRequest, while the click handler instead restores the card through
 * the view. DeleteCallback then refreshes the list and posts a deletion event, or restores the
 * card on error. Flashcard-added events arrive only between the EventBus registration in onCreate
 * and the unregistration in onDestroy.
 */
package pl.milerio.view.flashcards.list;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import app.util.AnalyticsTracker;
import app.util.events.FlashcardAddedEvent;
import app.util.events.FlashcardDeletedEvent;
import app.util.events.LessonChangedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import pl.milerio.base.DataCallback;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.StringResources;
import pl.milerio.base.mvp.ViewPresenter;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.api.FlashcardApi;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.view.flashcards.FlashcardIdRequest;

public class FlashcardsListPresenter extends ViewPresenter<FlashcardsListView> implements View.OnClickListener {

    private final long lessonId;
    private final String questionLanguage;
    private final String answerLanguage;
    private final String lessonName;
    /**
     * Delete request object whose callback is DeleteCallback; each refreshAdapter call reuses it
     * with a new id.
     */
    private FlashcardIdRequest flashcardsAdapter;
    /**
     * Card removed from the list but not yet deleted on the server; null means nothing awaits undo
     * or deletion. pendingIndex is its former position, or -1 when there is none.
     */
    private FlashcardModel pendingFlashcard;
    private int pendingIndex = -1;
    /**
     * Only the latest order-save call is held, so onDestroy cancels just that one.
     */
    private Call<Void> pendingCall;
    /**
     * Id given to the latest request started by refreshAdapter.
     */
    private long deletingId;

    FlashcardsListPresenter(long lessonId, String questionLanguage, String answerLanguage, String lessonName,
                            FlashcardsListView view) {
        super(view);

        this.lessonId = lessonId;
        this.questionLanguage = questionLanguage;
        this.answerLanguage = answerLanguage;
        this.lessonName = lessonName;


        flashcardsAdapter = new FlashcardIdRequest(new DeleteCallback());
    }

    private void cancelPendingCall() {
        if (pendingCall != null) {
            pendingCall.cancel();
        }
    }

    /**
     * Puts the pending card back through the view and clears the pending state, so a later
     * snackbar dismissal finds nothing to delete.
     */
    private void flushPendingFlashcard() {
        if (pendingFlashcard != null) {
            getView().showUndoDeleteMessage(pendingFlashcard, pendingIndex);
            pendingFlashcard = null;
            pendingIndex = -1;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus stops delivering events to this
        // destroyed presenter.
        EventBus.getDefault().unregister(this);
        cancelPendingCall();
        flashcardsAdapter.cancelPending();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddFlashcardEvent(FlashcardAddedEvent event) {
        getView().addFlashcardToList(event.getFlashcard());
    }

    @Override
    public void onClick(View v) {
        // Restores the pending card, and clears it so that the snackbar dismissal that follows
        // sends no delete.
        flushPendingFlashcard();
    }

    void openFlashcardEditor() {
        getView().openNewFlashcard((int) lessonId, questionLanguage, answerLanguage, lessonName);
    }

    void onImageBuyRequested(FlashcardModel flashcard) {
        // The purchase prompt and its tracking event appear only for cards whose question has a
        // link; other cards are ignored.
        if (flashcard.getQuestion().getLink() != null) {
            AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.FLASHCARDS_LIST, AnalyticsTracker.Action.CLICK,
                    "Buy:Image", "flashcards_list_click_buy_image", null);

            getView().showBuyImagePrompt();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    private void refreshAdapter(long ignoreId) {
        deletingId = ignoreId;
        flashcardsAdapter.setFlashcardId(ignoreId);
        flashcardsAdapter.load();
    }

    void saveFlashcardOrder(final List<FlashcardModel> flashcards) {
        ApiCallback<Void, FlashcardApi> callback = new ApiCallback<Void, FlashcardApi>() {

            @Override
            public Call<Void> createCall(FlashcardApi api) {
                // Builds the id list by hand: ids 4, 7 and 9 give "[4,7,9]", and an empty list
                // gives "[]"; no comma follows the last id.
                String array = "[";

                for (int i = 0; i < flashcards.size(); i++) {
                    array += flashcards.get(i).getId();

                    if (i != flashcards.size() - 1) {
                        array += ",";
                    }
                }

                array += "]";
                return api.updateFlashcardOrder(array);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Void result) {
            }

            @Override
            public void onError(Exception exception) {
                // Only failures are reported; the other callbacks leave the screen as it is.
                getView().onError(exception);
            }
        };

        pendingCall = MilerioApplication.getInstance().getConnection().execute(callback, FlashcardApi.class);
    }

    void showUndoDelete(FlashcardModel flashcard, int index) {
        // The card is remembered before the snackbar appears, so that a dismissal or a click can
        // act on it.
        pendingFlashcard = flashcard;
        pendingIndex = index;

        getView().showSnackbar(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                // Checks the field rather than the captured card: if the card was restored in the
                // meantime the field is null and no delete is sent. The id itself comes from the
                // captured card.
                if (pendingFlashcard != null) {
                    refreshAdapter(flashcard.getId());
                }
            }
        });
    }

    void startEditFlashcard(FlashcardModel flashcard) {
        if (flashcard.isCanEdit()) {
            getView().openEditScreen(flashcard);
        } else {
            getView().showErrorMessage(StringResources.flashcards_cant_edit_user);
        }
    }

    public void reportLessonChange(final long flashcardId, final int newFlashcardStatus) {
        MilerioApplication.getInstance().getConnection().execute(new ApiCallback<Void, FlashcardApi>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Void result) {
                // The same event is posted on success and on error, so subscribers reload the
                // lesson whatever the outcome.
                EventBus.getDefault().post(new LessonChangedEvent());
            }

            @Override
            public void onError(Exception exception) {
                EventBus.getDefault().post(new LessonChangedEvent());
            }

            @Override
            public Call<Void> createCall(FlashcardApi api) {
                return api.updateFlashcardStatus(flashcardId, newFlashcardStatus);
            }
        }, FlashcardApi.class);
    }

    private class DeleteCallback implements DataCallback<Void> {

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(Void result) {
            // The view may be gone when the response arrives, so it is checked before use.
            if (getView() != null) {
                getView().refreshList();
            }

            // The event carries the id of the deleted flashcard. The pending one is cleared only if
            // it is that flashcard.
            EventBus.getDefault().post(new FlashcardDeletedEvent(deletingId));
            // Pending state is cleared only if it still refers to the card just deleted; a newer
            // pending card is kept for its own snackbar.
            if (pendingFlashcard != null && pendingFlashcard.getId() == deletingId) {
                pendingFlashcard = null;
                pendingIndex = -1;
            }
        }

        @Override
        public void onError(Exception exception) {
            if (getView() != null) {
                getView().onError(exception);
                // Puts the card back in the list, since the server still has it.
                flushPendingFlashcard();
            }
        }
    }
}
