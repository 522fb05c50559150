/*
 * Callbacks that a lesson picker screen implements, so the presenter can toggle the spinner,
 * deliver the loaded lessons or report a failure.
 */
package pl.milerio.view.lesson.choose;

import java.util.List;

import pl.milerio.base.mvp.ResultCallback;
import pl.milerio.connection.model.LessonModel;

interface ChooseLessonView {
    void showLoading(boolean loading);
    void onResult(List<LessonModel> lessons);
    void showError(Exception e);
}
