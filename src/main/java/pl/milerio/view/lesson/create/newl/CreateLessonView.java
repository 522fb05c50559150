/*
 * Screen contract the create-lesson presenter drives: it shows the chosen languages and progress
 * messages, reports a created or pending lesson, and hands photos off for upload along with the
 * title, privacy flag and language codes.
 */
package pl.milerio.view.lesson.create.newl;

import android.net.Uri;

import pl.milerio.connection.model.LanguageModel;
import pl.milerio.view.lesson.base.LessonView;

interface CreateLessonView extends LessonView {

    void showQuestionLanguage(LanguageModel language);

    void showAnswerLanguage(LanguageModel language);

    void showVoiceLanguage(String code);

    /**
     * Both message methods receive a StringResources constant from the presenter, not text.
     */
    void showSavingMessage(int message);

    void showSendingMessage(int message);

    void showPendingMessage(int lessonId);

    void showLessonCreated(int lessonId, String lessonName, String folderName);

    void showLessonCreatedWithLanguages(int lessonId, String lessonName, String folderName, String questionLanguage, String answerLanguage);

    /**
     * The presenter calls this with an OCR progress percent in the first argument, not a lesson
     * id.
     */
    void showLessonCreatedBasic(int lessonId, String text);

    void clearSelection();

    void sendPhotoForText(Uri imagePath, String title, boolean isPrivate, String questionLanguage, String answerLanguage);

    void sendPhotoForLesson(Uri imagePath, String title, boolean isPrivate, String questionLanguage, String answerLanguage);

    void showNoQuestionLanguage();

    void hidePhotoProgress();

    void showFolderPicker();
}
