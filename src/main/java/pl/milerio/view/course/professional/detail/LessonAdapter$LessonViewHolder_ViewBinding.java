/*
 * Finds the lesson holder's thumbnail and name views by id in a source view and assigns them to
 * the holder's fields, then sets those fields back to null on unbind.
 */
package pl.milerio.view.course.professional.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import pl.milerio.base.IdRes;

/**
 * LessonViewHolder
 */

public class LessonAdapter$LessonViewHolder_ViewBinding implements Unbinder {
  private LessonAdapter$LessonViewHolder target;

  @UiThread
  public LessonAdapter$LessonViewHolder_ViewBinding(pl.milerio.view.course.professional.detail.LessonAdapter$LessonViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // field name only labels that error.
    target.ivThumb = butterknife.internal.Utils.findRequiredViewAsType(source, IdRes.ivThumb, "field 'ivThumb'", ImageView.class);
    target.tvName = butterknife.internal.Utils.findRequiredViewAsType(source, IdRes.tvName, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    pl.milerio.view.course.professional.detail.LessonAdapter$LessonViewHolder target = this.target;
    // Unbinding twice throws, because the first call sets target to null before it clears the
    // holder's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumb = null;
    target.tvName = null;
  }
}
