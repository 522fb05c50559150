/*
 * Binds a LessonViewHolder's three view fields to views in its row layout, and clears them again
 * in unbind. The constructor fills the fields and unbind sets them to null. A second call to
 * unbind throws IllegalStateException because target is already null.
 */
package pl.milerio.view.course.professional.lessons;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class LessonAdapter$LessonViewHolder_ViewBinding implements Unbinder {
  private LessonAdapter.LessonViewHolder target;

  @UiThread
  public LessonAdapter$LessonViewHolder_ViewBinding(LessonAdapter.LessonViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so the row
    // layout must contain all three views with matching types.
    target.ivThumb = Utils.findRequiredViewAsType(source, IdRes.ivThumb, "field 'ivThumb'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, IdRes.tvName, "field 'tvName'", TextView.class);
    target.tvFlashcardsCount = Utils.findRequiredViewAsType(source, IdRes.tvFlashcardsCount, "field 'tvFlashcardsCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonAdapter.LessonViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumb = null;
    target.tvName = null;
    target.tvFlashcardsCount = null;
  }
}
