/*
 * Screen showing the user's learning drops. After layout it calls setTransparentStatusBar with
 * false, sets its title and enables the up button, and it can be started through its Launcher.
 */
package pl.milerio.view.drops;

import android.content.Context;
import android.os.Bundle;

import app.util.AppUtils;

import pl.milerio.base.ActivityIntent;
import pl.milerio.base.BaseActivity;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;

public class LearningDropsActivity extends BaseActivity {

    @Override
    public void onLayoutReady(Bundle savedInstanceState) {
        AppUtils.setTransparentStatusBar(this, false);
        setTitle(StringResources.learning_drops_title);
        setHomeUpEnabled(true);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_learning_drops;
    }

    @Override
    protected void closeActivity() {
        // Closing goes through back handling, so up navigation behaves like the back button.
        onBackPressed();
    }

    public static class Launcher extends ActivityIntent {
        public Launcher(Context context) {
            super(context, LearningDropsActivity.class);
        }
    }
}
