/*
 * Display operations the folder-select presenter drives: the loading state, the folder list, and
 * picking or selecting a folder.
 */
package pl.milerio.dialogs.selectfolder;

import java.util.List;

import pl.milerio.connection.model.FolderModel;

public interface FolderSelectView {
    void showLoading();
    void showFolders(List<FolderModel> folders);
    void hideLoading();
    void onFolderPicked(FolderModel newFolder);
    void selectFolder(FolderModel newFolder);
}
