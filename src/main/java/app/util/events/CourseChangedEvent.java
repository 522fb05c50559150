package app.util.events;

/**
 * Posted after a course was renamed or its visibility was changed; carries its id.
 */
public class CourseChangedEvent {

    private final int courseId;

    public CourseChangedEvent(int courseId) {
        this.courseId = courseId;
    }
}
