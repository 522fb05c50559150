package app.util.events;

/**
 * Posted after a lesson was deleted from its details screen; carries its id.
 */
public class DeleteLessonEvent {

    private final int lessonId;

    public DeleteLessonEvent(int lessonId) {
        this.lessonId = lessonId;
    }
}
