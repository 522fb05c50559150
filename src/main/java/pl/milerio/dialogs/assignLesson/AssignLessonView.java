/*
 * Declares the callbacks `AssignLessonToFolderPresenter` uses to drive its dialog: progress,
 * folder display and selection, errors, saving and dismissal.
 */
package pl.milerio.dialogs.assignLesson;

import java.util.List;

import pl.milerio.connection.model.FolderModel;

public interface AssignLessonView {

    void handleSaveAction();

    void showError(Exception e);

    void selectFolder(FolderModel folderModel);

    public void showProgress();

    void dismiss();

    public void showFolders(List<FolderModel> folders);

    public void hideProgress();
}
