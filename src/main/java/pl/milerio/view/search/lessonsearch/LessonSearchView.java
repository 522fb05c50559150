/*
 * Callbacks the search presenter drives: results, errors and visibility toggles, plus opening a
 * lesson.
 */
package pl.milerio.view.search.lessonsearch;

import java.util.List;

import pl.milerio.base.mvp.ResultCallback;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.view.search.SearchStateView;

interface LessonSearchView extends ResultCallback<List<LessonModel>>, SearchStateView {

    void openLesson(LessonModel lesson);
}
