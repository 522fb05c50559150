/*
 * Holds the current LessonModel in an AndroidX ViewModel so that it survives configuration
 * changes. The lesson can be copied in from a LessonStateFragment, and isLessonMissing reports
 * when nothing is held.
 */
package pl.milerio.view.lesson.details;

import androidx.lifecycle.ViewModel;

import pl.milerio.connection.model.LessonModel;

public class LessonViewModel extends ViewModel {

    private LessonModel lesson;

    public LessonModel getLesson() {
        return lesson;
    }

    public boolean isLessonMissing() {
        return lesson == null;
    }

    public void setLesson(LessonModel lesson) {
        this.lesson = lesson;
    }

    /**
     * Copies the state fragment's lesson, null included, over the one held here.
     */
    public void setLessonFromState(LessonStateFragment stateFragment) {
        LessonModel lessonModel = stateFragment.getLesson();
        setLesson(lessonModel);
    }

}
