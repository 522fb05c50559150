/*
 * Callbacks the unassign presenter drives: progress toggles followed by one success or error
 * result.
 */
package pl.milerio.dialogs.unassignLesson;

public interface UnassignLessonView {
    void onUnassigned();
    void onError(Exception e);

    void showProgress();
    void hideProgress();
}
