package pl.milerio.dialogs.assignLesson;

/**
 * Posted after a lesson was added to a folder; carries both ids.
 */
public class AssignLessonEvent {

    private final long folderId;
    private final int lessonId;

    public AssignLessonEvent(long folderId, int lessonId) {
        this.folderId = folderId;
        this.lessonId = lessonId;
    }

    public long getFolderId() {
        return folderId;
    }
}
