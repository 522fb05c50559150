package app.util.events;

/**
 * Posted after the learning status of flashcards was changed on the server.
 */
public class FlashcardsUpdatedEvent {
}
