package app.util.common.events;

/**
 * Tells the course list that a course was joined, so it reloads.
 */
public class JoinCourseEvent {
}
