package app.util.events;

/**
 * Posted after a lesson was deleted; carries its id.
 */
public class LessonDeletedEvent {

    private final int lessonId;

    public LessonDeletedEvent(int lessonId) {
        this.lessonId = lessonId;
    }
}
