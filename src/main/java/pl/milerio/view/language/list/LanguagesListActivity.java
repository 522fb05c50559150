/*
 * Hosts the language picker: it reads a boolean extra from the launching intent and passes it to a
 * new LanguagesListFragment, which shows the list and sets this activity's result.
 * LanguagesListIntentBuilder writes that same extra under changeOrderButtonKey, so the builder and
 * onLayoutReady must keep using one key.
 */
package pl.milerio.view.language.list;

import android.content.Context;
import android.os.Bundle;

import app.util.AppUtils;

import pl.milerio.base.ActivityIntent;
import pl.milerio.base.BaseActivity;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;

public class LanguagesListActivity extends BaseActivity {
    public static String changeOrderButtonKey = "KEY_EXTRA_CHANGE_LANGUAGES_ORDER_BUTTON";

    @Override public int getLayoutId() {
        return LayoutIds.activity_languages_list;
    }

    @Override public void onLayoutReady(Bundle savedInstanceState) {
        AppUtils.setTransparentStatusBar(this, false);
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and adding another would stack two lists in flContainer.
        if (savedInstanceState == null) {
            // A missing extra reads as false, so the list then has no swap row.
            LanguagesListFragment languagesFragment = LanguagesListFragment.newInstance(getIntent().getBooleanExtra(changeOrderButtonKey,false));
            getSupportFragmentManager().beginTransaction().add(IdRes.flContainer, languagesFragment).commit();
        }
        setTitle(StringResources.languages_list_title);
    }
    
    public static class LanguagesListIntentBuilder extends ActivityIntent {
        public LanguagesListIntentBuilder(Context ctx, boolean showChangeOrderButton) {
            super(ctx, LanguagesListActivity.class);
            putExtra(changeOrderButtonKey, showChangeOrderButton);
        }
    }
}
