/*
 * Screen that supplies the course list layout id to the base activity and sets the screen title
 * once the layout is ready.
 */
package pl.milerio.view.course.mycourses;

import android.os.Bundle;

import pl.milerio.base.BaseActivity;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;

public class MyCoursesListActivity extends BaseActivity {

    @Override
    public void onLayoutReady(Bundle savedInstanceState) {
        setTitle(StringResources.my_courses_title);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_my_courses_list;
    }
}
