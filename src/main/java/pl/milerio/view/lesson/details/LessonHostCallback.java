package pl.milerio.view.lesson.details;

/**
 * Implemented by hosts that own an app bar. The lesson tabs call setAppBarExpanded(false) on page
 * changes.
 */
public interface LessonHostCallback {
    boolean setAppBarExpanded(boolean isExpanded);
    boolean isAppBarExpanded();
}
