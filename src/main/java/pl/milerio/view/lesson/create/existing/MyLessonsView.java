/*
 * Callbacks MyLessonsDialogPresenter uses to show loading, deliver lessons, or show the empty
 * state.
 */
package pl.milerio.view.lesson.create.existing;

import java.util.List;

import pl.milerio.base.mvp.ResultCallback;
import pl.milerio.connection.model.LessonModel;

interface MyLessonsView {
    void showLoading(boolean loading);
    void onResult(List<LessonModel> lessons);

    void showEmptyState(boolean show);
}
