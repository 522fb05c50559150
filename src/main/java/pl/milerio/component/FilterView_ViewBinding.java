/*
 * Assigns FilterView's five bound view fields from the inflated layout by id, and nulls them on
 * unbind. The fields must be set before FilterView.initViews goes on to configure them.
 */
package pl.milerio.component;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.chip.Chip;

import pl.milerio.base.IdRes;

public class FilterView_ViewBinding implements Unbinder {
  private FilterView target;

  @UiThread
  public FilterView_ViewBinding(FilterView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another type, so the filter_view
    // layout must contain all five ids with these classes.
    target.rlFilter = Utils.findRequiredViewAsType(source, IdRes.rlFilter, "field 'rlFilter'", RelativeLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, IdRes.etSearch, "field 'etSearch'", SearchView.class);
    target.chipOwnCourses = Utils.findRequiredViewAsType(source, IdRes.chipOwnCourses, "field 'chipOwnCourses'", Chip.class);
    target.chipPurchased = Utils.findRequiredViewAsType(source, IdRes.chipPurchased, "field 'chipPurchased'", Chip.class);
    target.spinnerSort = Utils.findRequiredViewAsType(source, IdRes.spinnerSort, "field 'spinnerSort'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterView target = this.target;
    // Unbinding twice is an error, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlFilter = null;
    target.etSearch = null;
    target.chipOwnCourses = null;
    target.chipPurchased = null;
    target.spinnerSort = null;
  }
}
