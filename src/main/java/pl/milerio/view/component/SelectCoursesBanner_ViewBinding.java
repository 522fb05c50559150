/*
 * Connects a SelectCoursesBanner to its views. The constructor finds the container and count label
 * by id and stores them in the banner's fields. It also attaches a click listener to the
 * select-course button that calls onSelectCourseClick. unbind reverses this once, and a second
 * call throws.
 */
package pl.milerio.view.component;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class SelectCoursesBanner_ViewBinding implements Unbinder {
  private SelectCoursesBanner target;

  private View selectCourseButton;

  @UiThread
  public SelectCoursesBanner_ViewBinding(SelectCoursesBanner target, View source) {
    this.target = target;

    // These lookups throw if the view is missing or has another type, and the quoted text names
    // the field in that error.
    target.llSelectCourses = Utils.findRequiredViewAsType(source, IdRes.llSelectCourses, "field 'llSelectCourses'", LinearLayout.class);
    target.tvCourseToSelectCount = Utils.findRequiredViewAsType(source, IdRes.tvCourseToSelectCount, "field 'tvCourseToSelectCount'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, IdRes.btnSelectCourse, "method 'onSelectCourseClick'");
    // Kept so that unbind can remove the listener later.
    selectCourseButton = view;
    // The debouncing listener ignores a click that arrives too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectCourseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCoursesBanner target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the other fields, so a repeated unbind reaches the exception above.
    this.target = null;

    target.llSelectCourses = null;
    target.tvCourseToSelectCount = null;

    selectCourseButton.setOnClickListener(null);
    selectCourseButton = null;
  }
}
