/*
 * Declares what the add-flashcard presenter asks of its screen beyond FlashcardView: suggestions,
 * create results, the install dialog and the matching lesson.
 */
package pl.milerio.view.flashcards.add;

import java.util.List;

import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.view.flashcards.FlashcardView;

interface AddFlashcardView extends FlashcardView {

    void showFlashcards(List<FlashcardModel> result);

    void showAddedFlashcard(int lessonId, String question, String answer, boolean search);

    void showAddedWithLanguages(int id, String question, String answer,
                               String questionLanguage, String answerLanguage);

    void showInstallVocappDialog();

    void showNoLessonError();

    /**
     * Receives null when no loaded lesson matches the chosen languages.
     */
    void showLesson(LessonModel lesson);
}
