/*
 * Hosts the settings screen: on first creation it adds a SettingsFragmentContainer to the blank
 * layout and turns on the action bar's up arrow. Its two intent extras, the scroll section and the
 * calling fragment name, are handed to the container. When a screen opened at the widget category
 * section is destroyed, it posts a WidgetSettingsClosedEvent.
 */
package pl.milerio.view.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import app.util.AppUtils;
import app.util.AnalyticsTracker;
import app.util.events.WidgetSettingsClosedEvent;

import org.greenrobot.eventbus.EventBus;

import pl.milerio.base.ActivityIntent;
import pl.milerio.base.BaseActivity;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;

public class SettingsActivity extends BaseActivity {

  /**
   * The two-argument form sets no KEY_SCROLL_SECTION, so reading that extra later gives null.
   */
  public static class SettingsIntent extends ActivityIntent {
    public SettingsIntent(Context context, String callingFragmentName) {
      super(context, SettingsActivity.class);
      putExtra("KEY_CALLING_FRAGMENT_NAME", callingFragmentName);
    }

    public SettingsIntent(Context context, String scrollSection, String callingFragmentName) {
      super(context, SettingsActivity.class);
      putExtra("KEY_SCROLL_SECTION", scrollSection);
      putExtra("KEY_CALLING_FRAGMENT_NAME", callingFragmentName);

      // This is logged when the intent is built, not when the activity starts.
      AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.WIDGET, AnalyticsTracker.Action.CLICK, "Settings", "widget_click_settings", null);
    }
  }

  @Override
  public void onLayoutReady(Bundle savedInstanceState) {
    setTitle(StringResources.nav_settings);
    // After recreation the fragment manager restores the container, so adding it again would stack
    // a second copy.
    if (savedInstanceState == null) {
      final SettingsFragmentContainer settingsFragmentContainer = SettingsFragmentContainer.newInstance(getIntent().getStringExtra("KEY_SCROLL_SECTION"), getIntent().getStringExtra("KEY_CALLING_FRAGMENT_NAME"));
      getSupportFragmentManager().beginTransaction()
        .add(IdRes.flContainer, settingsFragmentContainer)
        .commit();
    }
  }

  @Override
  public int getLayoutId() {
    return LayoutIds.activity_blank;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AppUtils.setTransparentStatusBar(this, false);
    final ActionBar actionBar = getSupportActionBar();

    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // The null check comes first because intents built without a scroll section carry no such
    // extra.
    if (getIntent().getStringExtra("KEY_SCROLL_SECTION") != null && getIntent().getStringExtra("KEY_SCROLL_SECTION").equals(getString(StringResources.pref_learnbox_widget_category))) {
      EventBus.getDefault().post(new WidgetSettingsClosedEvent());
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Returning true lets the options menu show; the activity adds no items of its own.
    return true;
  }
}
