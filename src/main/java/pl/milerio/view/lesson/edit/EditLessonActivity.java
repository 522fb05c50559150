/*
 * Hosts the lesson editing screen. EditLessonIntentBuilder packs the lesson id, name, private flag
 * and folder into the intent. On first creation, onLayoutReady reads them back under the same keys
 * and adds an EditLessonFragment holding them to the container.
 */
package pl.milerio.view.lesson.edit;

import android.content.Context;
import android.os.Bundle;

import org.parceler.Parcels;

import pl.milerio.base.ActivityIntent;
import pl.milerio.base.BaseActivity;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.connection.model.FolderModel;

public class EditLessonActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_edit_lesson;
    }

    @Override
    public void onLayoutReady(Bundle savedInstanceState) {
        setTitle(StringResources.edit_lesson_title);
        // After recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            // A missing id falls back to -1.
            int lessonId = getIntent().getIntExtra(EditLessonIntentBuilder.PARAM_LESSON_ID, -1);
            String lessonName = getIntent().getStringExtra(EditLessonIntentBuilder.PARAM_LESSON_NAME);
            boolean isPrivate = getIntent().getBooleanExtra(EditLessonIntentBuilder.PARAM_LESSON_PRIVATE, false);
            // The folder travels wrapped by Parceler, because FolderModel is passed as a plain
            // model. It is unwrapped here and wrapped again for the fragment arguments.
            FolderModel folder = Parcels.unwrap(getIntent().getParcelableExtra(EditLessonIntentBuilder.PARAM_FOLDER));
            getSupportFragmentManager().beginTransaction().add(IdRes.container, EditLessonFragment.newInstance(lessonId, lessonName, isPrivate, folder), "EDIT_LESSON_FRAGMENT").commit();
        }
    }

    /**
     * The key constants are package-private so EditLessonFragment can read its arguments under the
     * same names.
     */
    public static class EditLessonIntentBuilder extends ActivityIntent {

        static final String PARAM_LESSON_ID = "PARAM_LESSON_ID";
        static final String PARAM_LESSON_NAME = "PARAM_LESSON_NAME";
        static final String PARAM_LESSON_PRIVATE = "PARAM_LESSON_PRIVATE";
        static final String PARAM_FOLDER = "PARAM_FOLDER";

        public EditLessonIntentBuilder(int lessonId, String lessonName, boolean isPrivate, FolderModel folder, Context context) {
            super(context, EditLessonActivity.class);
            putExtra(PARAM_LESSON_ID, lessonId);
            putExtra(PARAM_LESSON_NAME, lessonName);
            putExtra(PARAM_LESSON_PRIVATE, isPrivate);
            putExtra(PARAM_FOLDER, Parcels.wrap(FolderModel.class, folder));
        }
    }
}
