/*
 * Butter Knife view binding for the list's section header. The constructor finds the title
 * TextView and the expand/collapse ImageView by id in the inflated row and stores them on the
 * holder, throwing if either is missing or has another type. unbind nulls both fields and the
 * target, so a second unbind throws IllegalStateException.
 */
package pl.milerio.view.learningplan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class LearningPlanAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private LearningPlanAdapter.HeaderViewHolder target;

  @UiThread
  public LearningPlanAdapter$HeaderViewHolder_ViewBinding(LearningPlanAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, IdRes.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivExpandCollapseHeader = Utils.findRequiredViewAsType(source, IdRes.ivExpandCollapseHeader, "field 'ivExpandCollapseHeader'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearningPlanAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivExpandCollapseHeader = null;
  }
}
