package app.util.events;

/**
 * Posted after a lesson was created; carries the new lesson's id.
 */
public class LessonAddedEvent {

    public final int lessonId;

    public LessonAddedEvent(int lessonId) {
        this.lessonId = lessonId;
    }
}
