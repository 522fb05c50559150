/*
 * A lazily created, process-wide factory that builds a new QuizViewModel on request and rejects
 * every other class.
 */
package pl.milerio.view.flashcards.quiz;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Creates the quiz's view models. One instance serves the quiz activity and its fragments, which
 * all get the activity's QuizViewModel through it.
 */
public class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    /**
     * Volatile, so a thread that sees the instance as non-null also sees it fully built, as the
     * double-checked locking below needs.
     */
    private static volatile ViewModelFactory instance;

    private ViewModelFactory() {
    }

    /**
     * The context is not used; every call returns the same instance.
     */
    public static ViewModelFactory getInstance(Context context) {
        if (instance == null) {
            synchronized (ViewModelFactory.class) {
                if (instance == null) {
                    instance = new ViewModelFactory();
                }
            }
        }
        return instance;
    }

    public static ViewModelProvider.Factory getFactory(QuizActivity activity) {
        return getInstance(activity);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also accepts supertypes, so asking for ViewModel.class itself gets a
        // QuizViewModel too.
        if (modelClass.isAssignableFrom(QuizViewModel.class)) {
            return (T) new QuizViewModel();
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
