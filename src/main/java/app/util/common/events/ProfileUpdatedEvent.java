package app.util.common.events;

/**
 * Tells the settings screen that the user's profile changed, so its language summaries are
 * read again.
 */
public class ProfileUpdatedEvent {
}
