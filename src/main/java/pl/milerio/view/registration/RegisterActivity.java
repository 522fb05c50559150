/*
 * Hosts the registration screen: a blank container layout into which a RegisterFragment is added,
 * carrying an optional referrer from the launching intent. The nested intent type builds that
 * launch intent and stores the referrer under the same extra key the activity reads.
 */
package pl.milerio.view.registration;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.util.AppUtils;

import pl.milerio.base.ActivityIntent;
import pl.milerio.base.BaseActivity;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;

public class RegisterActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_blank;
    }

    @Override
    public void onLayoutReady(Bundle savedInstanceState) {
        AppUtils.setTransparentStatusBar(this, false);
        setTitle(StringResources.register);

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing fragment, so adding again would put a second copy in the
        // container.
        if(savedInstanceState == null){
            Fragment fragment = RegisterFragment.newInstance(getIntent().getStringExtra("PARAM_EXTRA_REFERRER"));
            getSupportFragmentManager().beginTransaction().add(IdRes.flContainer, fragment).commit();
        }
    }

    public static class RegisterActivityIntent extends ActivityIntent {
        public RegisterActivityIntent(Context context){
            super(context, RegisterActivity.class);
        }
        /**
         * The referrer may be null, in which case the fragment receives a null argument.
         */
        public RegisterActivityIntent(Context context, String referrer){
            this(context);
            putExtra("PARAM_EXTRA_REFERRER", referrer);
        }
    }

}
