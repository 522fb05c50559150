/*
 * Connects SelectCoursesFragment to its layout. It fills rvCourses, btnConfirmCourses and
 * tvCourseToSelectCount, and routes confirm-button clicks to onConfirmBtnClick. The button's view
 * is kept in confirmButtonView so that unbind can remove the click listener after clearing the
 * fields. A second call to unbind throws IllegalStateException.
 */
package pl.milerio.view.course.professional.selectcourses;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class SelectCoursesFragment_ViewBinding implements Unbinder {
  private SelectCoursesFragment target;

  /**
   * Kept past the constructor because unbind must detach the click listener after the fragment's
   * own button field has been set to null.
   */
  private View confirmButtonView;

  @UiThread
  public SelectCoursesFragment_ViewBinding(final SelectCoursesFragment target, View source) {
    this.target = target;

    View view;
    target.rvCourses = Utils.findRequiredViewAsType(source, IdRes.rvCourses, "field 'rvCourses'", RecyclerView.class);
    // Looked up as a plain View first and cast afterwards, so the same view serves as both the
    // field and the click target.
    view = Utils.findRequiredView(source, IdRes.btnConfirmCourses, "field 'btnConfirmCourses' and method 'onConfirmBtnClick'");
    target.btnConfirmCourses = Utils.castView(view, IdRes.btnConfirmCourses, "field 'btnConfirmCourses'", Button.class);
    confirmButtonView = view;
    // DebouncingOnClickListener ignores taps that follow an accepted tap too closely, which limits
    // repeated onConfirmBtnClick calls from rapid tapping.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmBtnClick();
      }
    });
    target.tvCourseToSelectCount = Utils.findRequiredViewAsType(source, IdRes.tvCourseToSelectCount, "field 'tvCourseToSelectCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCoursesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCourses = null;
    target.btnConfirmCourses = null;
    target.tvCourseToSelectCount = null;

    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
