/*
 * Hosts the course tabs for one folder passed in the launch intent. On first creation it reads the
 * folder and the auto-start flag from the intent and adds a CourseTabFragment. After recreation it
 * restores the folder from saved state and reuses the fragment the manager kept. IntentBuilder
 * writes the extras this activity reads, and onSaveInstanceState saves the folder for the next
 * recreation.
 */
package pl.milerio.view.course;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;

import app.util.AppUtils;

import org.parceler.Parcels;

import pl.milerio.base.ActivityIntent;
import pl.milerio.base.BaseActivity;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.connection.model.FolderModel;

public class CourseTabActivity extends BaseActivity {
    private static final String PARAM_COURSE = "PARAM_COURSE";
    private static final String PARAM_AUTO_START_LEARNING = "PARAM_AUTO_START_LEARNING";
    private CourseTabFragment tabFragment;
    private FolderModel folder;

    @Override
    public void onLayoutReady(Bundle savedInstanceState) {
        AppUtils.setTransparentStatusBar(this, false);
        // The hardware volume keys control the music stream while this screen is shown.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setTitle(StringResources.course_title);
        // After recreation the folder comes from saved state, not the intent, and the restored
        // fragment is kept. The auto-start flag is read from the intent only on first creation.
        if (savedInstanceState == null) {
            folder = Parcels.unwrap(getIntent().getExtras().getParcelable(PARAM_COURSE));
        } else {
            folder = Parcels.unwrap(savedInstanceState.getParcelable(PARAM_COURSE));
            tabFragment = (CourseTabFragment) getSupportFragmentManager().findFragmentById(IdRes.container);
        }
        // Also runs after recreation if the container held no fragment; a fresh fragment is then
        // created without auto-start.
        if (tabFragment == null) {
            tabFragment = CourseTabFragment.newInstance(folder, savedInstanceState == null && getIntent().getBooleanExtra(PARAM_AUTO_START_LEARNING, false));
            getSupportFragmentManager().beginTransaction().replace(IdRes.container, tabFragment).commit();
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_course;
    }

    @Override
    public String getScreenName() {
        // Reads the intent extra rather than the saved folder, and returns an empty name when the
        // extra unwraps to null.
        FolderModel courseModel = Parcels.unwrap(getIntent().getExtras().getParcelable(PARAM_COURSE));
        return courseModel != null ? CourseTabActivity.class.getSimpleName() + "(folderId = " + courseModel.getId() + " folderName=" + courseModel.getName() + ")" : "";
    }

    public static class IntentBuilder extends ActivityIntent {
        public IntentBuilder(Context context, FolderModel folder) {
            super(context, CourseTabActivity.class);
            putExtra(PARAM_COURSE, Parcels.wrap(folder));
        }

        /**
         * Stores the flag that onLayoutReady passes to the fragment; the two-argument constructor
         * leaves it out, which reads back as false.
         */
        public IntentBuilder(Context context, FolderModel folder, boolean autoStartLearning) {
            super(context, CourseTabActivity.class);
            putExtra(PARAM_COURSE, Parcels.wrap(folder));
            putExtra(PARAM_AUTO_START_LEARNING, autoStartLearning);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved so that recreation can restore the folder without going back to the intent extra.
        outState.putParcelable(PARAM_COURSE, Parcels.wrap(folder));
        super.onSaveInstanceState(outState);
    }
}
