/*
 * Lets LessonsPresenter drive the lesson list screen: results, restricted snackbar, opening a
 * lesson, add button visibility and the new-lesson editor.
 */
package pl.milerio.view.lesson.list;

import java.util.List;

import pl.milerio.base.mvp.ResultCallback;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.LessonModel;

interface LessonsView extends ResultCallback<List<LessonModel>> {

    void showRestrictedMessage(Integer pkgId);

    void openLesson(LessonModel lesson, String foldername);
    void setAddButtonVisible(boolean visible);
    void openNewLessonEditor(FolderModel folder);
}
