package pl.milerio.view.instantapp;

import android.os.Bundle;

import pl.milerio.base.BaseActivity;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;

/**
 * Hosts InstantAppFragment in a blank container; the fragment sets its own toolbar as the action
 * bar, so the theme has none.
 */
public class InstantAppActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_blank;
    }

    @Override
    public void onLayoutReady(Bundle savedInstanceState) {
        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(IdRes.flContainer, new InstantAppFragment()).commit();
        }
    }
}
