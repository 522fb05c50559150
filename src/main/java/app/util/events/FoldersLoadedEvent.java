package app.util.events;

import java.util.List;

import pl.milerio.connection.model.FolderModel;

/**
 * Posted after the user's courses were loaded; carries the loaded folders.
 */
public class FoldersLoadedEvent {

    private final List<FolderModel> folders;

    public FoldersLoadedEvent(List<FolderModel> folders) {
        this.folders = folders;
    }

    public List<FolderModel> getFolders() {
        return folders;
    }
}
