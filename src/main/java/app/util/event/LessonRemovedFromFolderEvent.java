package app.util.event;

/**
 * Posted after a lesson was taken out of a folder; carries both ids.
 */
public class LessonRemovedFromFolderEvent {

    private final int folderId;
    private final int lessonId;

    public LessonRemovedFromFolderEvent(int folderId, int lessonId) {
        this.folderId = folderId;
        this.lessonId = lessonId;
    }

    public int getFolderId() {
        return folderId;
    }
}
