package pl.milerio.dialogs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import pl.milerio.base.BaseActivity;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.view.flashcards.quiz.QuizActivity;

/**
 * Hosts AudioPlayerDialogFragment, which plays the flashcards of a course or a lesson aloud.
 */
public class AudioPlayerActivity extends BaseActivity {

    //Extras
    private final static String EXTRA_NAME = "EXTRA_NAME";
    private final static String EXTRA_FOLDER_ID = "EXTRA_FOLDER_ID";
    private final static String EXTRA_LESSON_ID = "EXTRA_LESSON_ID";
    private final static String EXTRA_LAUNCH_SOURCE = "EXTRA_LAUNCH_SOURCE";

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_blank;
    }

    @Override
    public void onLayoutReady(Bundle savedInstanceState) {
        // The fragment sets its own toolbar as the action bar. It is added only on first creation;
        // a recreated activity gets the fragment back from the fragment manager.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            Integer folderId = intent.hasExtra(EXTRA_FOLDER_ID) ? intent.getIntExtra(EXTRA_FOLDER_ID, 0) : null;
            Integer lessonId = intent.hasExtra(EXTRA_LESSON_ID) ? intent.getIntExtra(EXTRA_LESSON_ID, 0) : null;
            AudioPlayerDialogFragment fragment = AudioPlayerDialogFragment.newInstance(
                    intent.getStringExtra(EXTRA_NAME), folderId, lessonId, intent.getStringExtra(EXTRA_LAUNCH_SOURCE));
            getSupportFragmentManager().beginTransaction()
                    .add(IdRes.flContainer, fragment, AudioPlayerDialogFragment.TAG)
                    .commit();
        }
    }

    /**
     * Plays a course (folderId) or a lesson (lessonId); a null id is left out of the extras, and
     * the player loads the lesson only when no course is given.
     */
    public static class AudioPlayerIntentBuilder extends Intent {
        public AudioPlayerIntentBuilder(Context context, String name, Number folderId, Integer lessonId, QuizActivity.LaunchSource launchSource) {
            super(context, AudioPlayerActivity.class);
            putExtra(EXTRA_NAME, name);
            if (folderId != null) {
                putExtra(EXTRA_FOLDER_ID, folderId.intValue());
            }
            if (lessonId != null) {
                putExtra(EXTRA_LESSON_ID, lessonId.intValue());
            }
            if (launchSource != null) {
                putExtra(EXTRA_LAUNCH_SOURCE, launchSource.name());
            }
        }
    }
}
