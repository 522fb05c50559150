/*
 * Binds the rate-banner row by storing its RateView in the holder. unbind clears that field and
 * may be called only once.
 */
package pl.milerio.view.course.mycourses;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.ViewIds;
import pl.milerio.component.rate.RateView;

public class MyCoursesListAdapter$RateViewHolder_ViewBinding implements Unbinder {
  private MyCoursesListAdapter.RateViewHolder target;

  @UiThread
  public MyCoursesListAdapter$RateViewHolder_ViewBinding(MyCoursesListAdapter.RateViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row has no view with this id or the view is not a RateView.
    target.rateView = Utils.findRequiredViewAsType(source, ViewIds.rateView, "field 'rateView'", RateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCoursesListAdapter.RateViewHolder target = this.target;
    // Because target is cleared first, any later unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rateView = null;
  }
}
