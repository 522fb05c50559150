package app.util.events;

/**
 * Posted after a flashcard was deleted; carries its id.
 */
public class FlashcardDeletedEvent {

    private final long flashcardId;

    public FlashcardDeletedEvent(long flashcardId) {
        this.flashcardId = flashcardId;
    }

    public long getFlashcardId() {
        return flashcardId;
    }
}
