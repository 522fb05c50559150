/*
 * Extends the base course-row binding for hidden courses with one debounced click listener. It
 * sits on the details view and calls the holder's ibCourseDetailsClicked. unbind detaches that
 * listener, then lets the parent clear the view fields.
 */
package pl.milerio.view.course.mycourses;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.base.ViewIds;

public class MyCoursesListAdapter$HiddenCourseViewHolder_ViewBinding extends MyCoursesListAdapter$BaseCourseViewHolder_ViewBinding {
  private MyCoursesListAdapter.HiddenCourseViewHolder target;

  private View detailsView;

  @UiThread
  public MyCoursesListAdapter$HiddenCourseViewHolder_ViewBinding(
      final MyCoursesListAdapter.HiddenCourseViewHolder target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, ViewIds.viewDetails, "method 'ibCourseDetailsClicked'");
    detailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.ibCourseDetailsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Throws if called twice. The listener is removed before super.unbind, so the parent's cleanup
    // runs last.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    detailsView.setOnClickListener(null);
    detailsView = null;

    super.unbind();
  }
}
