/*
 * Operations the course details presenter calls on its screen. They cover progress and error
 * display, course data and motivation, edit and visibility state, navigation to other screens and
 * closing after deletion.
 */
package pl.milerio.view.course;

import pl.milerio.connection.model.FolderModel;

public interface CourseView {
    void showLessonsList();
    void hideProgress();
    void showProgress(int stringId);
    void showError(Exception err);
    void showCourse(FolderModel courseModel);
    void setEditable(boolean editable);
    void showMotivation(String motivation);
    void closeAfterDelete();
    void showCourseName(String name);
    void showResetSuccess();
    void setPublic(boolean isPublic);
    void showAddLesson();
    void showEditCourse();
    void showResetConfirmation();
}
