package pl.milerio.view.lesson.create.existing;

import android.os.Bundle;

import pl.milerio.base.BaseActivity;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;

/**
 * Hosts ExistingLessonFragment, the list of the user's lessons, in a blank container.
 */
public class ExistingLessonActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_blank;
    }

    @Override
    public void onLayoutReady(Bundle savedInstanceState) {
        setTitle(StringResources.add_lesson_title);
        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(IdRes.flContainer, new ExistingLessonFragment()).commit();
        }
    }
}
