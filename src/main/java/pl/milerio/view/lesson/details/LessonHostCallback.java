package pl.milerio.view.lesson.details;

/**
 * Implemented by the lesson host. The lesson tabs call handleNamingPrompt(false) on page
 * changes.
 */
public interface LessonHostCallback {
    boolean handleNamingPrompt(boolean fromBackPress);
    boolean isNewlyCreated();
}
