package app.util.events;

/**
 * Posted when course lists should be fetched again (for example after a course was joined or
 * its premium was selected).
 */
public class RefreshCoursesEvent {
}
