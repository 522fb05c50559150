/*
 * Hosts the course selection screen. It calls setTransparentStatusBar with false and turns on the
 * up button. SelectCoursesIntent starts it without extras, so nothing is passed in through the
 * Intent.
 */
package pl.milerio.view.course.professional.selectcourses;

import android.content.Context;
import android.os.Bundle;

import app.util.AppUtils;

import pl.milerio.base.ActivityIntent;
import pl.milerio.base.BaseActivity;
import pl.milerio.base.LayoutIds;

public class SelectCoursesActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_select_courses;
    }

    @Override
    public void onLayoutReady(Bundle savedInstanceState) {
        AppUtils.setTransparentStatusBar(this, false);
        setHomeUpEnabled(true);
    }

    public static class SelectCoursesIntent extends ActivityIntent {

        public SelectCoursesIntent(Context context) {
            super(context, SelectCoursesActivity.class);
        }
    }
}
