package app.util.events;

/**
 * Posted after a lesson's title or settings were saved; carries its id.
 */
public class LessonUpdatedEvent {

    private final int lessonId;

    public LessonUpdatedEvent(int lessonId) {
        this.lessonId = lessonId;
    }
}
