package app.util.events;

import pl.milerio.connection.model.FolderModel;

/**
 * Posted after a course was hidden or shown again; carries the folder and its new hidden flag.
 */
public class CourseUpdatedEvent {

    private final FolderModel folder;
    private final boolean hidden;

    public CourseUpdatedEvent(FolderModel folder, boolean hidden) {
        this.folder = folder;
        this.hidden = hidden;
    }

    public FolderModel getFolder() {
        return folder;
    }

    public boolean isHidden() {
        return hidden;
    }
}
