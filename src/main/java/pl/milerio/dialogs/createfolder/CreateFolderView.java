/*
 * Results the create-folder presenter reports: failure, empty name, or new folder id.
 */
package pl.milerio.dialogs.createfolder;

public interface CreateFolderView {
    void showError(Exception error);

    void showCreateFolderError();

    void onFolderCreated(int folderId);
}
