/*
 * Hosts the remote config settings screen: it supplies its layout id through getLayoutId and does
 * its setup in onLayoutReady, where it styles the status bar and sets the title.
 */
package pl.milerio.view.settings.remoteconfigsettings;

import android.content.Context;
import android.os.Bundle;

import app.util.AppUtils;

import pl.milerio.base.ActivityIntent;
import pl.milerio.base.BaseActivity;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;

public class RemoteConfigActivity extends BaseActivity {

    @Override
    public void onLayoutReady(Bundle savedInstanceState) {
        AppUtils.setTransparentStatusBar(this, false);
        setTitle(StringResources.activity_remote_config_title);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_remote_config;
    }

    /**
     * Callers create this with a context to get an intent whose target is RemoteConfigActivity.
     */
    public static class RemoteConfigIntentBuilder extends ActivityIntent {
        public RemoteConfigIntentBuilder(Context context) {
            super(context, RemoteConfigActivity.class);
        }
    }
}
