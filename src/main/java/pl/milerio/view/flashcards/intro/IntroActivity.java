/*
 * Hosts the intro pager without an action bar. On first creation it puts an IntroFragment in the
 * container. The fragment gets the version from the intent extras, or 0 when the intent has no
 * extras at all; IntroIntent is the way to supply that version.
 */
package pl.milerio.view.flashcards.intro;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import pl.milerio.base.ActivityIntent;
import pl.milerio.base.BaseActivity;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;

public class IntroActivity extends BaseActivity {

    @Override public int getLayoutId() {
        return LayoutIds.activity_intro;
    }

    @Override public void onLayoutReady(@Nullable Bundle savedInstanceState) {

    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        hideActionBar();
        super.onCreate(savedInstanceState);
        // Skipped on recreation, where the fragment manager restores the fragment already in the
        // container.
        if (savedInstanceState == null) {
            if(getIntent().getExtras() != null) {
                // If extras exist but lack VERSION, getLong still returns 0.
                getSupportFragmentManager().beginTransaction().replace(IdRes.container,
                    IntroFragment.newInstance(getIntent().getExtras().getLong(IntroIntent.PARAM_VERSION))).commit();
            } else {
                getSupportFragmentManager().beginTransaction().replace(IdRes.container,
                        IntroFragment.newInstance(0)).commit();
            }
        }
    }

    public static class IntroIntent extends ActivityIntent {

        static final String PARAM_VERSION = "VERSION";

        public IntroIntent(Context context, long version) {
            super(context, IntroActivity.class);

            putExtra(PARAM_VERSION, version);
        }
    }
}
