package app.util.event;

/**
 * Posted after a purchase was registered; carries the id of the bought course (0 for a premium
 * subscription).
 */
public class ItemPurchasedEvent {

    private final Integer courseId;

    public ItemPurchasedEvent(Integer courseId) {
        this.courseId = courseId;
    }

    public Integer getCourseId() {
        return courseId;
    }
}
