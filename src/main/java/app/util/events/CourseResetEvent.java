package app.util.events;

/**
 * Posted after a course's learning progress was reset.
 */
public class CourseResetEvent {
}
