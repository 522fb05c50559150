package app.util.events;

/**
 * Posted after the user's native language was chosen and stored.
 */
public class LanguageChangedEvent {
}
