/*
 * A retained fragment that holds the current LessonModel across activity recreation, and that
 * saves it with Parceler into the instance state. Callers move the lesson in and out with
 * setLesson, setLessonFromViewModel and clearLesson; LessonViewModel.setLessonFromState reads it
 * back. On API 24 and above, the saved Bundle also passes through a BundleStore on save and on
 * restore.
 */
package pl.milerio.view.lesson.details;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.parceler.Parcels;

import pl.milerio.connection.model.LessonModel;
import pl.milerio.view.flashcards.quiz.BundleStore;

public class LessonStateFragment extends Fragment {

    private LessonModel lesson;
    private BundleStore bundleStore;

    public static LessonStateFragment newInstance() {
        return new LessonStateFragment();
    }

    /**
     * Clears the saved lesson.
     */
    public void clearLesson() {
        lesson = null;
    }

    public LessonModel getLesson() {
        return lesson;
    }

    /**
     * Copies the view model's lesson, null included, over whatever is held here.
     */
    public void setLessonFromViewModel(LessonViewModel viewModel) {
        LessonModel lessonModel = viewModel.getLesson();
        setLesson(lessonModel);
    }

    public void setLesson(LessonModel lesson) {
        this.lesson = lesson;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setRetainInstance keeps this instance, and so its lesson field, when the activity is
        // recreated on a configuration change.
        setRetainInstance(true);
        bundleStore = new BundleStore("4.7.7", 40000707);
        // The store is created and initialised before the restore step below uses it.
        bundleStore.init();

        if (savedInstanceState != null) {
            // The store is used on API 24+ both here and in onSaveInstanceState, so the two
            // version checks must stay the same.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                bundleStore.restoreBundle(savedInstanceState, false);
            }

            // Reads back the key that onSaveInstanceState writes and replaces the lesson held in
            // the field.
            Parcelable parcelable = savedInstanceState.getParcelable(LESSON_KEY);
            lesson = Parcels.unwrap(parcelable);
        }
    }

    private static final String LESSON_KEY = "LessonKey";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The lesson is wrapped for Parceler and stored under LESSON_KEY, the key onCreate reads.
        Parcelable parcelable =  Parcels.wrap(lesson);

        outState.putParcelable(LESSON_KEY, parcelable);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            bundleStore.storeBundle(outState);
        }
    }

}
