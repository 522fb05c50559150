/*
 * Binds a BaseCourseViewHolder to the views of one course row. The constructor looks up twelve
 * views in the row by id and stores each one in a holder field, and unbind clears them again. The
 * course and hidden-course bindings extend this class and add click handlers. A binding can be
 * unbound only once: after unbind the holder reference is gone, and a second call throws.
 */
package pl.milerio.view.course.mycourses;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.ViewIds;
import pl.milerio.component.recycler.swipe.SwipeRevealLayout;
import pl.milerio.view.component.LearningProgressView;

public class MyCoursesListAdapter$BaseCourseViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled. unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private MyCoursesListAdapter.BaseCourseViewHolder target;

  @UiThread
  public MyCoursesListAdapter$BaseCourseViewHolder_ViewBinding(MyCoursesListAdapter.BaseCourseViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the field name if the row has no view with that id or the view has
    // another type, so the layout must contain every one of these ids.
    target.ivThumb = Utils.findRequiredViewAsType(source, ViewIds.ivThumb, "field 'ivThumb'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, ViewIds.tvName, "field 'tvName'", TextView.class);
    target.learningProgress = Utils.findRequiredViewAsType(source, ViewIds.learningProgress, "field 'learningProgress'", LearningProgressView.class);
    target.ivNewTodayTick = Utils.findRequiredViewAsType(source, ViewIds.ivNewTodayTick, "field 'ivNewTodayTick'", ImageView.class);
    target.tvFlashcardsRemaining = Utils.findRequiredViewAsType(source, ViewIds.tvFlashcardsRemaining, "field 'tvFlashcardsRemaining'", TextView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, ViewIds.tvAction, "field 'tvAction'", TextView.class);
    target.llAction = Utils.findRequiredViewAsType(source, ViewIds.llAction, "field 'llAction'", LinearLayout.class);
    target.ibAudio = Utils.findRequiredViewAsType(source, ViewIds.ibAudio, "field 'ibAudio'", AppCompatImageButton.class);
    // Looked up as a plain View, so the divider may be a view of any type.
    target.dividerAudio = Utils.findRequiredView(source, ViewIds.dividerAudio, "field 'dividerAudio'");
    target.swipeRevealLayout = Utils.findRequiredViewAsType(source, ViewIds.swipe, "field 'swipeRevealLayout'", SwipeRevealLayout.class);
    target.ibDelete = Utils.findRequiredViewAsType(source, ViewIds.ibDelete, "field 'ibDelete'", AppCompatImageButton.class);
    target.ibPin = Utils.findRequiredViewAsType(source, ViewIds.ibPin, "field 'ibPin'", AppCompatImageButton.class);
  }

  /**
   * Subclasses must call this at the end of their own unbind, as CallSuper marks. target is read
   * and cleared before the fields, so a second call fails before touching anything.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyCoursesListAdapter.BaseCourseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumb = null;
    target.tvName = null;
    target.learningProgress = null;
    target.ivNewTodayTick = null;
    target.tvFlashcardsRemaining = null;
    target.tvAction = null;
    target.llAction = null;
    target.ibAudio = null;
    target.dividerAudio = null;
    target.swipeRevealLayout = null;
    target.ibDelete = null;
    target.ibPin = null;
  }
}
