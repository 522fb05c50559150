/*
 * Hosts the credits screen: BaseActivity inflates the layout from getLayoutId, onLayoutReady sets
 * the title, and onCreate adjusts the status bar and enables the up arrow once the base setup has
 * run.
 */
package pl.milerio.view.credits;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import app.util.AppUtils;

import pl.milerio.base.ActivityIntent;
import pl.milerio.base.BaseActivity;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;

public class CreditsActivity extends BaseActivity {

    @Override
    public void onLayoutReady(Bundle savedInstanceState) {
        setTitle(StringResources.title_credits_activity);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_credits;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setTransparentStatusBar(this, false);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme supplies no action bar, so the up arrow
        // is enabled only when one exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }


    /**
     * Launcher is an ActivityIntent aimed at CreditsActivity, so callers can start this screen
     * from any Context.
     */
    public static class Launcher extends ActivityIntent {
        public Launcher(Context packageContext) {
            super(packageContext, CreditsActivity.class);
        }
    }

}
