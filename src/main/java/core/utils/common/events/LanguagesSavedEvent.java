package core.utils.common.events;

/**
 * Posted after the language selection screen saved its choice and closed.
 */
public class LanguagesSavedEvent {
}
