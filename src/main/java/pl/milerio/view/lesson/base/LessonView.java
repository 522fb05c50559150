/*
 * The view contract that the presenter drives. selectFolder accepts null to clear the selection.
 * The private flag is read and written through isPrivate and setPrivate.
 */
package pl.milerio.view.lesson.base;

import androidx.annotation.Nullable;

import java.util.List;

import pl.milerio.connection.model.FolderModel;

public interface LessonView {
	void showProgress(int progressTextId);

	void hideProgress();

	void showFolders(List<FolderModel> folders);

	void showError(Exception error);

	void selectFolder(@Nullable FolderModel folderId);

	void showPremiumDialog(String message);

	void showPrivateRestriction();

	void clearTitle();

	void closeScreen();

	boolean isPrivate();

	void setPrivate(boolean valueArg);

	void setPublicEnabled(boolean valueArg);

	String getLessonTitle();
}
