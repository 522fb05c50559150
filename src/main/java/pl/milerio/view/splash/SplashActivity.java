/*
 * Hosts the splash fragment in a blank layout drawn edge to edge under the system bars.
 * LaunchIntent stores the auto-login flag and mode as extras. onLayoutReady reads them back,
 * defaulting to false and 0, and creates SplashFragment with a null referrer. The fragment is
 * added only on first creation, because after recreation the fragment manager restores the one
 * already in the container.
 */
package pl.milerio.view.splash;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import app.util.AppUtils;

import pl.milerio.base.ActivityIntent;
import pl.milerio.base.BaseActivity;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;

public class SplashActivity extends BaseActivity {

    //region Constants
    private final static String PARAM_EXTRA_MODE = "PARAM_EXTRA_MODE";
    private final static String PARAM_EXTRA_AUTO_LOGIN = "PARAM_EXTRA_AUTO_LOGIN";
    //endregion

    //region Methods
    @Override
    public void onLayoutReady(Bundle state) {
        View rootView = findViewById(IdRes.flContainer);
        // Turning off system-window fitting, together with the window flags set below, lets the
        // splash content extend behind the system bars.
        rootView.setFitsSystemWindows(false);

        AppUtils.setTransparentStatusBar(this, false);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        setTitle("");

        if (state == null) {
            // Mode 0, the default when the extra is absent, shows neither the login-only nor the
            // register-only layout in the fragment.
            Fragment fragment = SplashFragment.newInstance(null, getIntent().getBooleanExtra(PARAM_EXTRA_AUTO_LOGIN, false),
                    getIntent().getIntExtra(PARAM_EXTRA_MODE, 0));
            getSupportFragmentManager().beginTransaction()
                    .add(IdRes.flContainer, fragment)
                    .commit();
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_blank;
    }
    //endregion Methods

    //region Inner classes
    public static class LaunchIntent extends ActivityIntent {

        /**
         * Builds the intent that onLayoutReady reads back; the extra keys here must match the ones
         * read there.
         */
        public LaunchIntent(Context fromContext, boolean autoLogin, int mode) {
            super(fromContext, SplashActivity.class);
            putExtra(PARAM_EXTRA_AUTO_LOGIN, autoLogin);
            putExtra(PARAM_EXTRA_MODE, mode);
        }
    }
    //endregion Inner classes
}
