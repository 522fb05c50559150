/*
 * Operations a screen implements so MyLessonsPresenter can show loading, lessons or errors, select
 * or open a fetched lesson, and close.
 */
package pl.milerio.view.lesson.create.existing;

import java.util.List;

import pl.milerio.connection.model.LessonModel;

interface ExistingLessonView {

    void showLoading(boolean loading);

    void showLessons(List<LessonModel> lessons);

    void showLessonSelected(int lessonId, String name, String qLang, String aLang);

    void selectLesson(LessonModel lesson);

    void openLesson(LessonModel lesson);

    void closeDialog();

    void showError(Exception e);
}
