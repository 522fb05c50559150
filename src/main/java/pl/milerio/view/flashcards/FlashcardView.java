/*
 * Lists the calls a flashcard presenter makes on its screen to show languages, texts, examples,
 * images, lessons, progress and errors. It also lists the calls that read back the entered
 * question and answer. Request callbacks in the presenter reach the view through these methods,
 * and several of them first check that the view still exists.
 */
package pl.milerio.view.flashcards;

import android.net.Uri;

import java.util.List;

import pl.milerio.connection.model.LanguageModel;
import pl.milerio.connection.model.LessonModel;

/**
 * Interface representing a view, in which a flashcard can become a part
 */
public interface FlashcardView {
    void showError(Exception e);

    void showMessageWithFlag(int title, boolean finishAfter);

    void showQuestionText(String question);

    void showCameraPreview();

    /**
     * Takes a string resource id, for example the saving message or the photo-recognition message.
     */
    void showProgress(int stringResource);

    void showLoading();

    /**
     * Hides the progress dialog of showProgress(int); request callbacks call this.
     */
    void hideProgress();

    void hideCameraPreview();

    String getQuestionText();

    String getAnswerText();

    void showExampleQuestion(String exampleQuestion);

    void showExampleAnswer(String exampleAnswer);

    void setPremiumVisible(boolean visible);

    void setClearVisible(boolean visible);

    void clearFields();

    void showLessons(List<LessonModel> lessons);

    void showEmptyState();

    void showQuestion(String text);

    void showQuestionLanguage(LanguageModel question);

    void showAnswer(String text);

    void showAnswerLanguage(LanguageModel language);

    void showLanguageUnavailable();

    void showImage(Uri uriImage);

    void showImageUrl(String imageUrl);
}
