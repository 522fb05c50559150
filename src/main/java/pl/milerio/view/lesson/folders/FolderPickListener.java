package pl.milerio.view.lesson.folders;

import pl.milerio.connection.model.FolderModel;

/**
 * Must be implemented by the dialog's target fragment, or FoldersPresenter.onCreate throws
 * ClassCastException.
 */
public interface FolderPickListener {
    /**
     * Called when user has chosen a folder from FoldersDialog.
     * @param folder
     */
    void onFolderPicked(FolderModel folder);

    /**
     * Called when user chcek to create new folder from FoldersDialog.
     */
    void onCreateFolderRequested();
}
