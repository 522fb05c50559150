/*
 * Keeps the lesson that is currently open in a fragment that survives configuration changes and
 * also writes the lesson into the saved state, so LessonViewModel can reload it. It also sets up a
 * BundleStore that stores and restores saved state only on Android N and later.
 */
package pl.milerio.view.flashcards.list;

import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.parceler.Parcels;

import pl.milerio.connection.model.LessonModel;
import pl.milerio.view.flashcards.quiz.BundleStore;

public class LessonHolderFragment extends Fragment {

    private LessonModel lesson;
    private BundleStore tracker;

    public static LessonHolderFragment newInstance() {
        return new LessonHolderFragment();
    }

    public void clearLesson() {
        lesson = null;
    }

    public LessonModel getLesson() {
        return lesson;
    }

    public void syncLessonFrom(LessonViewModel lessonViewModel) {
        setLesson(lessonViewModel.getLesson());
    }

    public void setLesson(LessonModel lesson) {
        this.lesson = lesson;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining keeps this instance, and so the lesson field, alive across configuration
        // changes without going through the bundle.
        setRetainInstance(true);

        tracker = new BundleStore("4.7.7", 40_000_707);
        tracker.init();

        if (savedInstanceState != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tracker.restoreBundle(savedInstanceState, false);
            }

            // Reads the lesson written by onSaveInstanceState; both methods must use the same key.
            lesson = Parcels.unwrap(savedInstanceState.getParcelable("LessonKey"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("LessonKey", Parcels.wrap(lesson));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tracker.storeBundle(outState);
        }
    }

}
