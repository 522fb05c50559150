package app.util.events;

/**
 * Posted after a flashcard was saved with changes; carries its id.
 */
public class FlashcardEditedEvent {

    private final long flashcardId;

    public FlashcardEditedEvent(long flashcardId) {
        this.flashcardId = flashcardId;
    }

    public long getFlashcardId() {
        return flashcardId;
    }
}
