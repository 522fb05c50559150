package core.utils.common;

import android.app.Activity;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import pl.milerio.base.IdRes;

/**
 * Helpers for activity chrome.
 */
public class ActivityUtils {

    /**
     * Turns the collapsing title of the activity's collapsing toolbar on or off, when it has one.
     */
    public static void setCollapseToolbar(Activity activity, boolean collapse) {
        CollapsingToolbarLayout toolbarLayout = activity.findViewById(IdRes.collapsingToolbar);
        if (toolbarLayout != null) {
            toolbarLayout.setTitleEnabled(collapse);
        }
    }
}
