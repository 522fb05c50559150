/*
 * Hosts SubscriptionOfferFragment full screen in a blank container. It passes the promo flag from
 * the launching intent through to the fragment arguments. IntentBuilder writes that flag under the
 * same key the activity reads, or leaves it out when built without it.
 */
package pl.milerio.view.promo;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import pl.milerio.base.ActivityIntent;
import pl.milerio.base.BaseActivity;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;

public class SubscriptionOfferActivity extends BaseActivity {

    @Override
    public void onLayoutReady(Bundle savedInstanceState) {
        // With window-inset fitting off, the container extends under the system bars, and the
        // fragment offsets its content with guidelines.
        findViewById(IdRes.flContainer).setFitsSystemWindows(false);
        hideActionBar();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
        );
        // On recreation the fragment manager restores the existing fragment, so adding only on a
        // fresh start avoids stacking a second copy.
        if (savedInstanceState == null) {
            SubscriptionOfferFragment fragment = SubscriptionOfferFragment.newInstance(getIntent().getBooleanExtra("PARAM_EXTRA_ENABLE_PROMO", false));
            getSupportFragmentManager().beginTransaction().add(IdRes.flContainer, fragment).commit();
        }
    }

    public static class IntentBuilder extends ActivityIntent {

        public IntentBuilder(Context context, boolean enablePromo) {
            super(context, SubscriptionOfferActivity.class);
            putExtra("PARAM_EXTRA_ENABLE_PROMO", enablePromo);
        }

        /**
         * Omits the extra, so the activity reads the default false.
         */
        public IntentBuilder(Context context) {
            super(context, SubscriptionOfferActivity.class);
        }

    }

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_blank;
    }
}
