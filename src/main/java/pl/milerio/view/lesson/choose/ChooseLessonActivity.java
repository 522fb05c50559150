/*
 * Hosts the lesson picker: once the base activity has its layout ready, it sets the screen title
 * and puts a ChooseLessonFragment into the container view.
 */
package pl.milerio.view.lesson.choose;

import android.os.Bundle;

import pl.milerio.base.BaseActivity;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;

public class ChooseLessonActivity extends BaseActivity {


    @Override
    public void onLayoutReady(Bundle savedInstanceState) {
        setTitle(StringResources.choose_lesson_title);

        // Only on a fresh start; after recreation the fragment manager restores the tagged
        // fragment itself, so adding it again would stack a second copy.
        if(savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(IdRes.container, ChooseLessonFragment.newInstance(), "CHOOSE_LESSON_FRAGMENT")
                    .commit();
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_choose_lesson;
    }
}
