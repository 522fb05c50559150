package app.util.events;

/**
 * Carries the number of courses the user may still select.
 */
public class CoursesCountEvent {

    private final int count;

    public CoursesCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
