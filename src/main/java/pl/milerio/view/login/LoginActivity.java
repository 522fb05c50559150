/*
 * Hosts the login screen: on first creation it adds a LoginFragment to the blank layout's
 * container and passes it the optional referrer string from the launch intent.
 */
package pl.milerio.view.login;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.util.AppUtils;

import pl.milerio.base.ActivityIntent;
import pl.milerio.base.BaseActivity;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;

public class LoginActivity extends BaseActivity {

    public static class LoginIntentBuilder extends ActivityIntent {

        public LoginIntentBuilder(Context context) {
            super(context, LoginActivity.class);
        }

        /**
         * The referrer goes under PARAM_EXTRA_REFERRER, the same key read in onLayoutReady. A null
         * referrer simply leaves the fragment argument null.
         */
        public LoginIntentBuilder(Context context, @Nullable String referrer) {
            this(context);
            putExtra("PARAM_EXTRA_REFERRER", referrer);
        }

    }

    @Override
    public void onLayoutReady(@Nullable Bundle savedInstanceState) {

        AppUtils.setTransparentStatusBar(this, false);

        setTitle(StringResources.login_title);

        // After recreation the fragment manager restores the existing fragment, so adding another
        // one here would stack a second login fragment.
        if (savedInstanceState == null) {
            Fragment fragment = LoginFragment.newInstance(getIntent().getStringExtra("PARAM_EXTRA_REFERRER"));
            getSupportFragmentManager().beginTransaction().add(IdRes.flContainer, fragment).commit();
        }

    }

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_blank;
    }

}
