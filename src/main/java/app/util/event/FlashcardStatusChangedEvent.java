package app.util.event;

/**
 * Posted after a flashcard's learning status was changed in the learning plan.
 */
public class FlashcardStatusChangedEvent {
}
