package app.util.events;

/**
 * Posted after a course was deleted; carries its id.
 */
public class CourseDeletedEvent {

    private final int courseId;

    public CourseDeletedEvent(int courseId) {
        this.courseId = courseId;
    }
}
