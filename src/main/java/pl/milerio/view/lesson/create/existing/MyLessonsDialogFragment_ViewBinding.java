/*
 * Assigns the loading spinner, the empty-state text and the lesson list of MyLessonsDialogFragment
 * to its fields by id, and unbind sets them back to null.
 */
package pl.milerio.view.lesson.create.existing;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class MyLessonsDialogFragment_ViewBinding implements Unbinder {
  private MyLessonsDialogFragment target;

  @UiThread
  public MyLessonsDialogFragment_ViewBinding(MyLessonsDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws if the dialog layout has no view with that id or the view has a different
    // class.
    target.pbLoading = Utils.findRequiredViewAsType(source, IdRes.pbLoading, "field 'pbLoading'", ProgressBar.class);
    target.tvNoMyLessons = Utils.findRequiredViewAsType(source, IdRes.tvNoMyLessons, "field 'tvNoMyLessons'", TextView.class);
    target.rvMyLessons = Utils.findRequiredViewAsType(source, IdRes.rvMyLessons, "field 'rvMyLessons'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLessonsDialogFragment target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.pbLoading = null;
    target.tvNoMyLessons = null;
    target.rvMyLessons = null;
  }
}
