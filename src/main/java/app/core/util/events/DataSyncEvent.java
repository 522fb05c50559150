package app.core.util.events;

/**
 * Tells the profile screen that user data was synchronised, so it reloads.
 */
public class DataSyncEvent {
}
