/*
 * Hosts the professional course detail screen. It takes a course id from an app link or from an
 * intent extra, adds a detail fragment to the container on first creation, and passes activity
 * results on to that fragment. CourseIntent builds the launching intent with the extras this class
 * reads.
 */
package pl.milerio.view.course.professional.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.util.AppEnvironment;
import app.util.AppUtils;
import app.util.CourseUrlParser;

import pl.milerio.base.BaseActivity;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;

/**
 * ProfessionalCourseDetailActivity
 */

public class ProfessionalCourseDetailActivity extends BaseActivity {

    private static final String EXTRA_COURSE_ID = "EXTRA_COURSE_ID";
    private static final String EXTRA_PREVIEW = "EXTRA_PREVIEW";
    private static final String FRAGMENT_TAG = "FRAGMENT_TAG";

    private ProfessionalCourseDetailFragment fragment;

    /**
     * Link data takes priority over extras: the link-route environment parses the trailing id, the
     * course-app-link environment parses the course id, and with no data string the id comes from
     * the extra. A CourseIntent built with id 42 and no data gives 42. An intent with no data and
     * no extra gives 0.
     */
    private int getCourseId() {
        String courseAppLink = getIntent().getDataString();
        if (courseAppLink != null && AppEnvironment.isLinkRoute()) {
            return CourseUrlParser.parseTrailingId(courseAppLink);
        } else if (courseAppLink != null && AppEnvironment.isCourseAppLink()) {
            return CourseUrlParser.parseCourseId(courseAppLink);
        } else {
            return getIntent().getIntExtra(EXTRA_COURSE_ID, 0);
        }
    }

    /**
     * Init views
     */
    @Override
    public void onLayoutReady(Bundle savedInstanceState) {
        // Before any fragment work, the status bar and an empty title are set so the collapsing
        // header supplies the visible title.
        AppUtils.setTransparentStatusBar(this, false);
        setTitle("");
        setHomeUpEnabled(true);

        // A fragment is created and added only on first creation. After recreation the retained
        // fragment is looked up by tag, so a second copy is not stacked in the container.
        if (savedInstanceState == null) {
            int courseId = getCourseId();
            boolean isPreview = getIntent().getBooleanExtra(EXTRA_PREVIEW, false);
            fragment = (ProfessionalCourseDetailFragment)
                    ProfessionalCourseDetailFragment.newInstance(courseId, isPreview);
            getSupportFragmentManager().beginTransaction()
                    .add(IdRes.container, fragment, FRAGMENT_TAG)
                    .commit();
        } else {
            // Can be null if no fragment carries the tag; onActivityResult checks for that before
            // forwarding.
            fragment = (ProfessionalCourseDetailFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        }
    }

    /**
     * Get layout resource id
     *
     * @return layout resource id
     */
    @Override
    public int getLayoutId() {
        return LayoutIds.activity_professional_course_detail;
    }

    /**
     * Results reach the fragment through this forward, and the stored fragment reference is what
     * makes that possible.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Launch intent carrying the extras that getCourseId and onLayoutReady read.
     */
    public static class CourseIntent extends Intent {

        /**
         * No preview extra is set, so onLayoutReady reads its default, false.
         */
        public CourseIntent(Context packageContext, int courseId) {
            super(packageContext, ProfessionalCourseDetailActivity.class);
            putExtra(EXTRA_COURSE_ID, courseId);
        }

        public CourseIntent(Context packageContext, int courseId, boolean isPreview) {
            super(packageContext, ProfessionalCourseDetailActivity.class);
            putExtra(EXTRA_COURSE_ID, courseId);
            putExtra(EXTRA_PREVIEW, isPreview);
        }
    }
}
