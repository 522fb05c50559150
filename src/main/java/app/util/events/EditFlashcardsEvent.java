package app.util.events;

/**
 * Tells a lesson screen that its flashcards were edited, so it reloads.
 */
public class EditFlashcardsEvent {
}
