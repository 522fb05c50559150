/*
 * Holds the current lesson for the screen's lifetime; loadLessonFrom copies it from
 * LessonHolderFragment, and isLessonMissing is true when no lesson has been set or the copied one
 * was null.
 */
package pl.milerio.view.flashcards.list;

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

    public void loadLessonFrom(LessonHolderFragment holderFragment) {
        LessonModel lesson = holderFragment.getLesson();
        setLesson(lesson);
    }

}
