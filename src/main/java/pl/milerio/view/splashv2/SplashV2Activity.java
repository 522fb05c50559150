package pl.milerio.view.splashv2;

import android.os.Bundle;

import pl.milerio.base.BaseActivity;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;

/**
 * Hosts SplashV2Fragment in a blank container. The fragment reads the link extras ("screen",
 * "course_id", "url") from this activity's intent.
 */
public class SplashV2Activity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_blank;
    }

    @Override
    public void onLayoutReady(Bundle savedInstanceState) {
        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(IdRes.flContainer, SplashV2Fragment.newInstance(null)).commit();
        }
    }
}
