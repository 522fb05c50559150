/*
 * Hosts UnlockProFragment full screen in a blank container, with the same immersive window setup
 * as the subscription offer activity. The fragment finishes this activity with RESULT_OK once an
 * ad reward arrives, so a caller that launched it for a result can detect the unlock.
 */
package pl.milerio.view.promo;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import pl.milerio.base.ActivityIntent;
import pl.milerio.base.BaseActivity;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;

public class UnlockProActivity extends BaseActivity {

    @Override
    public void onLayoutReady(Bundle savedInstanceState) {
        findViewById(IdRes.flContainer).setFitsSystemWindows(false);
        hideActionBar();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
        );
        // Skipped on recreation, because the fragment manager restores the fragment already added.
        if (savedInstanceState == null) {
            UnlockProFragment fragment = UnlockProFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(IdRes.flContainer, fragment).commit();
        }
    }

    public static class IntentBuilder extends ActivityIntent {

        public IntentBuilder(Context context) {
            super(context, UnlockProActivity.class);
        }

    }

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_blank;
    }

    /**
     * Returns true without inflating anything, so no menu items are added.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
