/*
 * Screen showing the release notes, using the activity_whats_new layout and titled in
 * onLayoutReady. onCreate calls AppUtils.setTransparentStatusBar with false and turns on the Up
 * arrow. WhatsNewIntent is the way to start it.
 */
package pl.milerio.view.whats_new;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import app.util.AppUtils;

import pl.milerio.base.ActivityIntent;
import pl.milerio.base.BaseActivity;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;

public class WhatsNewActivity extends BaseActivity {


    @Override
    public void onLayoutReady(Bundle savedInstanceState) {
        setTitle(StringResources.title_what_new_activity);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_whats_new;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setTransparentStatusBar(this, false);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar() returns null when the theme has no action bar, hence the guard.
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
    }

    public static class WhatsNewIntent extends ActivityIntent {
        public WhatsNewIntent(Context context) {
            super(context, WhatsNewActivity.class);
        }
    }
}
