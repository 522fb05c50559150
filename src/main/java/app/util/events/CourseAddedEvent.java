package app.util.events;

/**
 * Posted after the user's course list changed (a course, folder or lesson was added, joined,
 * unhidden or removed), so course lists reload.
 */
public class CourseAddedEvent {
}
