/*
 * Callbacks that LessonTabPresenter uses to show loading, errors, a missing lesson, the loaded
 * lesson and the flashcard count.
 */
package pl.milerio.view.lesson.details;

import pl.milerio.connection.model.LessonModel;

interface LessonTabView {
    void showError(Exception e);

    void showLoading(boolean active);

    void showLessonNotFound();

    void showLesson(LessonModel lesson);

    void showFlashcardsCount(int flashcardsCount);
}
