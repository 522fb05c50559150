/*
 * Callbacks that LessonDetailsPresenter uses to drive the screen: closing it after a deletion,
 * hiding progress, showing errors and messages, and starting a quiz or the lesson editor.
 */
package pl.milerio.view.lesson.details;

import androidx.annotation.StringRes;

import pl.milerio.connection.model.LessonModel;
import pl.milerio.view.flashcards.quiz.QuizActivity;

public interface LessonDetailsView {
    void closeScreen();

    void hideProgress();

    void showError(Exception e);

    void startQuiz(QuizActivity.LaunchSource source);

    void showNoFlashcardsMessage();

    void showMessage(@StringRes int message);

    void openEditLesson(LessonModel lesson);
}
