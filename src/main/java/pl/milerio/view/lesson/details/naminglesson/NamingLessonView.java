/*
 * Callbacks the naming presenter uses to report the result of a rename.
 */
package pl.milerio.view.lesson.details.naminglesson;

public interface NamingLessonView {
    void showEmptyNameError();

    void onLessonSaved();

    void showError(Exception e);
}
