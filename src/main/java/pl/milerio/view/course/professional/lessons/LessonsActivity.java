/*
 * Hosts the lesson list of one course. LessonsIntent wraps a CourseModel with Parcels into the
 * launching Intent. onLayoutReady unwraps that course and places a
 * ProfessionalCourseLessonsFragment for it in the lesson container.
 */
package pl.milerio.view.course.professional.lessons;

import android.content.Context;
import android.os.Bundle;

import app.util.AppUtils;

import org.parceler.Parcels;

import pl.milerio.base.ActivityIntent;
import pl.milerio.base.BaseActivity;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.connection.model.CourseModel;

public class LessonsActivity extends BaseActivity{

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_lessons;
    }

    @Override
    public void onLayoutReady(Bundle savedInstanceState) {
        AppUtils.setTransparentStatusBar(this, true);

        setTitle(getString(StringResources.activity_lessons_title));

        // Runs only on first creation. After recreation the fragment manager restores the existing
        // fragment, and replacing it here would throw that restored instance away.
        if (savedInstanceState == null) {
            // The course is unwrapped with the same Parcels used by LessonsIntent to put
            // it in.
            CourseModel course = Parcels.unwrap(getIntent().getParcelableExtra(LessonsActivity.LessonsIntent.PARAM_EXTRA_COURSE));
            getSupportFragmentManager()
                    .beginTransaction().replace(IdRes.container_lesson_fragment, ProfessionalCourseLessonsFragment.newInstance(course))
                    .commit();
        }
    }


    public static class LessonsIntent extends ActivityIntent {
        /**
         * Key shared by the LessonsIntent constructor and onLayoutReady. It is private, so only
         * code inside LessonsActivity can use it.
         */
        private static final String PARAM_EXTRA_COURSE = "PARAM_EXTRA_COURSE";

        public LessonsIntent(Context context, CourseModel course) {
            super(context, LessonsActivity.class);
            putExtra(PARAM_EXTRA_COURSE, Parcels.wrap(course));
        }
    }
}
