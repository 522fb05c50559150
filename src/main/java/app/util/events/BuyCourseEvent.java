package app.util.events;

/**
 * Asks for the offer to buy a course to be shown; carries the course id.
 */
public class BuyCourseEvent {

    private final Integer courseId;

    public BuyCourseEvent(Integer courseId) {
        this.courseId = courseId;
    }

    public Integer getCourseId() {
        return courseId;
    }
}
