/*
 * Binds the expand/collapse row of the course list. The constructor fills the holder's label and
 * arrow image fields from the row by id, and unbind clears both. Unbinding works only once.
 */
package pl.milerio.view.course.mycourses;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.ViewIds;

public class MyCoursesListAdapter$MoreViewHolder_ViewBinding implements Unbinder {
  private MyCoursesListAdapter.MoreViewHolder target;

  @UiThread
  public MyCoursesListAdapter$MoreViewHolder_ViewBinding(MyCoursesListAdapter.MoreViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row lacks either id or holds a view of another type there.
    target.tvExpandable = Utils.findRequiredViewAsType(source, ViewIds.tvExpandable, "field 'tvExpandable'", TextView.class);
    target.ivExpandable = Utils.findRequiredViewAsType(source, ViewIds.ivExpandable, "field 'ivExpandable'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCoursesListAdapter.MoreViewHolder target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExpandable = null;
    target.ivExpandable = null;
  }
}
