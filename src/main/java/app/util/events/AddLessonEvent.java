package app.util.events;

/**
 * Tells screens that a lesson was added, so they reload.
 */
public class AddLessonEvent {
}
