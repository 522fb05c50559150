/*
 * Fills the five view fields of a SelectCoursesAdapter.CourseViewHolder from its row and sets them
 * to null in unbind. Each lookup throws if the id is missing or the view has another type. A
 * second call to unbind throws IllegalStateException.
 */
package pl.milerio.view.course.professional.selectcourses;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class SelectCoursesAdapter$CourseViewHolder_ViewBinding implements Unbinder {
  private SelectCoursesAdapter.CourseViewHolder target;

  @UiThread
  public SelectCoursesAdapter$CourseViewHolder_ViewBinding(
      SelectCoursesAdapter.CourseViewHolder target, View source) {
    this.target = target;

    target.ivThumb = Utils.findRequiredViewAsType(source, IdRes.ivThumb, "field 'ivThumb'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, IdRes.tvName, "field 'tvName'", TextView.class);
    target.tvFlashcardsCount = Utils.findRequiredViewAsType(source, IdRes.tvFlashcardsCount, "field 'tvFlashcardsCount'", TextView.class);
    // Both the checkbox and its surrounding RelativeLayout are bound because the adapter forwards
    // clicks on the layout to the checkbox.
    target.cbCurseSelect = Utils.findRequiredViewAsType(source, IdRes.cbCurseSelect, "field 'cbCurseSelect'", CheckBox.class);
    target.rlCheckBox = Utils.findRequiredViewAsType(source, IdRes.rlCheckBox, "field 'rlCheckBox'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCoursesAdapter.CourseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumb = null;
    target.tvName = null;
    target.tvFlashcardsCount = null;
    target.cbCurseSelect = null;
    target.rlCheckBox = null;
  }
}
