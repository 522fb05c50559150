/*
 * Hosts the course settings screen. The intent builder wraps a folder with Parceler under
 * PARAM_COURSE. Once the layout is ready, the activity sets the title and up navigation, then
 * passes the unwrapped folder to a new settings fragment placed in the container.
 */
package pl.milerio.view.course.settings;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import org.parceler.Parcels;

import pl.milerio.base.ActivityIntent;
import pl.milerio.base.BaseActivity;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.connection.model.FolderModel;

public class CourseSettingsActivity extends BaseActivity {

    public static class IntentBuilder extends ActivityIntent {

        public IntentBuilder(FolderModel folder, Context context) {
            super(context, CourseSettingsActivity.class);

            putExtra("PARAM_COURSE", Parcels.wrap(FolderModel.class, folder));
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_course_settings;
    }

    @Override
    public void onLayoutReady(Bundle savedInstanceState) {
        setTitle(StringResources.course_details_settings);
        setHomeUpEnabled(true);

        // On recreation the fragment manager restores the earlier fragment, so adding another here
        // would stack a second copy.
        if (savedInstanceState == null) {
            FolderModel course = Parcels.unwrap(getIntent().getParcelableExtra("PARAM_COURSE"));

            Fragment fragment = CourseSettingsFragment.newInstance(course);
            getSupportFragmentManager().beginTransaction().add(IdRes.container, fragment).commit();
        }
    }
}
