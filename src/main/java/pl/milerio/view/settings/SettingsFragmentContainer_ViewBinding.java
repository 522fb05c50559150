/*
 * Looks up the banner and the rate view by ID in the fragment's view, checks their types and
 * stores them in the fragment's fields. Unbind clears both fields and drops the fragment
 * reference.
 */
package pl.milerio.view.settings;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;
import pl.milerio.component.rate.RateView;
import pl.milerio.view.component.SelectCoursesBanner;

public class SettingsFragmentContainer_ViewBinding implements Unbinder {
  private SettingsFragmentContainer target;

  @UiThread
  public SettingsFragmentContainer_ViewBinding(SettingsFragmentContainer target, View source) {
    this.target = target;

    // These views are required: a missing ID or a wrong type fails here rather than on later use.
    target.selectCoursesBanner = Utils.findRequiredViewAsType(source, IdRes.selectCoursesBanner, "field 'selectCoursesBanner'", SelectCoursesBanner.class);
    target.rateView = Utils.findRequiredViewAsType(source, IdRes.rateSwipeView, "field 'rateView'", RateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragmentContainer target = this.target;
    // Unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectCoursesBanner = null;
    target.rateView = null;
  }
}
