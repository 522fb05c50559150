package app.util.events;

/**
 * Posted after a lesson's flashcards were added, edited or removed. The no-argument form leaves
 * the lesson id at 0.
 */
public class LessonChangedEvent {

    private int lessonId;

    public LessonChangedEvent() {
    }

    public LessonChangedEvent(int lessonId) {
        this.lessonId = lessonId;
    }
}
