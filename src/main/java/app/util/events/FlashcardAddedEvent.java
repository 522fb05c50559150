package app.util.events;

import pl.milerio.connection.model.FlashcardModel;

/**
 * Posted after a flashcard was added to a lesson; carries the saved flashcard.
 */
public class FlashcardAddedEvent {

    private final FlashcardModel flashcard;

    public FlashcardAddedEvent(FlashcardModel flashcard) {
        this.flashcard = flashcard;
    }

    public FlashcardModel getFlashcard() {
        return flashcard;
    }
}
