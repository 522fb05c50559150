/*
 * Assigns the fragment's rvCourses field from the fragment's layout and sets it to null again in
 * unbind. The constructor throws if the layout has no RecyclerView with that id. A second call to
 * unbind throws IllegalStateException.
 */
package pl.milerio.view.course.professional.lessons;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class ProfessionalCourseLessonsFragment_ViewBinding implements Unbinder {
  private ProfessionalCourseLessonsFragment target;

  @UiThread
  public ProfessionalCourseLessonsFragment_ViewBinding(ProfessionalCourseLessonsFragment target,
      View source) {
    this.target = target;

    target.rvCourses = Utils.findRequiredViewAsType(source, IdRes.rvCourses, "field 'rvCourses'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfessionalCourseLessonsFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCourses = null;
  }
}
