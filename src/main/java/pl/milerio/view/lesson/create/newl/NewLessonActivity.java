/*
 * Hosts the lesson-creation screen. On first creation it reads the launch Intent and adds a
 * NewLessonFragment to the container, passing the folder, the for-result flag, the file URI, the
 * text and the creation method name. NewLessonIntentBuilder holds the extra keys and has one
 * constructor for each way of starting the screen, and each constructor writes a different subset
 * of extras. A missing for-result flag reads as false, missing URI or text as null, and a missing
 * or empty method as TYPE_MANUALLY.
 */
package pl.milerio.view.lesson.create.newl;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.util.AppUtils;

import org.parceler.Parcels;

import pl.milerio.base.ActivityIntent;
import pl.milerio.base.BaseActivity;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.connection.model.FolderModel;

public class NewLessonActivity extends BaseActivity {

    @Override
    public void onLayoutReady(Bundle savedInstanceState) {

        AppUtils.setTransparentStatusBar(this, false);

        setTitle(StringResources.add_lesson_title);

        // After recreation the fragment manager restores the existing fragment, so adding one only
        // when there is no saved state avoids a duplicate.
        if (savedInstanceState == null) {
            // The method falls back to TYPE_MANUALLY when PARAM_METHOD is absent or empty, which
            // covers the plain packageContext builder because it sets no method.
            NewLessonFragment createLesson = (NewLessonFragment) NewLessonFragment.newInstance(
                    (FolderModel) Parcels.unwrap(getIntent().getParcelableExtra(NewLessonIntentBuilder.PARAM_FOLDER)),
                    getIntent().getBooleanExtra(NewLessonIntentBuilder.PARAM_CREATE_LESSON_FOR_RESULT, false),
                    getIntent().getExtras() != null ? getIntent().getExtras().getString(NewLessonIntentBuilder.PARAM_FILE_URI) : null,
                    getIntent().getExtras() != null ? getIntent().getExtras().getString(NewLessonIntentBuilder.PARAM_TEXT) : null,
                    getIntent().getExtras() != null && !TextUtils.isEmpty(getIntent().getExtras().getString(NewLessonIntentBuilder.PARAM_METHOD))
                            ? getIntent().getExtras().getString(NewLessonIntentBuilder.PARAM_METHOD)
                            : CreateLessonMethod.TYPE_MANUALLY.name()
            );
            getSupportFragmentManager().beginTransaction().add(IdRes.container, createLesson).commit();
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_create_lesson;
    }

    public static class NewLessonIntentBuilder extends ActivityIntent {

        public static final String PARAM_FOLDER = "PARAM_FOLDER";
        public static final String PARAM_NEW_LESSON = "PARAM_NEW_LESSON";
        public static final String PARAM_CREATE_LESSON_FOR_RESULT = "PARAM_CREATE_LESSON_FOR_RESULT";
        public static final String PARAM_FILE_URI = "PARAM_FILE_URI";
        public static final String PARAM_METHOD = "PARAM_METHOD";
        public static final String PARAM_TEXT = "PARAM_TEXT";

        /**
         * Writes no extras, so the activity's defaults apply to every parameter.
         */
        public NewLessonIntentBuilder(Context packageContext) {
            super(packageContext, NewLessonActivity.class);
        }

        /**
         * Marks the screen as started for a result and fixes the method to manual entry.
         */
        public NewLessonIntentBuilder(Context context, boolean forResult) {
            super(context, NewLessonActivity.class);
            putExtra(PARAM_CREATE_LESSON_FOR_RESULT, forResult);
            putExtra(PARAM_METHOD, CreateLessonMethod.TYPE_MANUALLY.name());
        }

        /**
         * The folder is wrapped with Parceler so that the activity's Parcels.unwrap can restore
         * it.
         */
        public NewLessonIntentBuilder(FolderModel folder, boolean newLesson, Context packageContext) {
            this(packageContext);
            putExtra(PARAM_FOLDER, Parcels.wrap(folder));
            putExtra(PARAM_NEW_LESSON, newLesson);
            putExtra(PARAM_METHOD, CreateLessonMethod.TYPE_MANUALLY.name());
        }

        /**
         * The URI is stored as a string, which is the form the activity reads and passes to the
         * fragment.
         */
        public NewLessonIntentBuilder(Context context, Uri uri, CreateLessonMethod method) {
            super(context, NewLessonActivity.class);
            putExtra(PARAM_FILE_URI, uri.toString());
            putExtra(PARAM_METHOD, method.name());
        }

        /**
         * Text input always selects the BY_TEXT method.
         */
        public NewLessonIntentBuilder(Context context, String text) {
            super(context, NewLessonActivity.class);
            putExtra(PARAM_TEXT, text);
            putExtra(PARAM_METHOD, CreateLessonMethod.BY_TEXT.name());
        }

        /**
         * Sets only the method; the folder, URI and text reach the fragment as absent.
         */
        public NewLessonIntentBuilder(Context context, CreateLessonMethod method) {
            super(context, NewLessonActivity.class);
            putExtra(PARAM_METHOD, method.name());
        }
    }
}
