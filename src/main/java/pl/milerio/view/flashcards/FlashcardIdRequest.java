/*
 * Deletes one flashcard through FlashcardApi. The id is set on the request before it is sent, and
 * createCall passes it to deleteFlashcard. The Void result type means the callback receives no
 * body.
 */
package pl.milerio.view.flashcards;

import retrofit2.Call;

import pl.milerio.base.BaseDataRequest;
import pl.milerio.base.DataCallback;
import pl.milerio.connection.api.FlashcardApi;

/**
 * Request deleting the flashcard with the given id
 */
public class FlashcardIdRequest extends BaseDataRequest<Void, FlashcardApi> {
    /**
     * Stays 0 until setFlashcardId is called.
     */
    private long flashcardId;

    public FlashcardIdRequest(DataCallback<Void> callback) {
        super(callback);
    }

    @Override
    protected Class<FlashcardApi> getServiceClass() {
        return FlashcardApi.class;
    }

    public long getFlashcardId() {
        return flashcardId;
    }

    public void setFlashcardId(long flashcardId) {
        this.flashcardId = flashcardId;
    }

    @Override
    public Call<Void> createCall(FlashcardApi api) {
        return api.deleteFlashcard(flashcardId);
    }
}
