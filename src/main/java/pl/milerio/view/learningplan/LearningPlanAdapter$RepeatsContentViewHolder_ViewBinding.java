/*
 * Butter Knife view binding for a repeats-section row. The constructor finds the knowledge
 * ProgressBar and the title TextView by id in the inflated row and assigns them to the holder,
 * throwing if either is missing or has another type. unbind clears both fields and the target, and
 * throws IllegalStateException if called a second time.
 */
package pl.milerio.view.learningplan;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class LearningPlanAdapter$RepeatsContentViewHolder_ViewBinding implements Unbinder {
  private LearningPlanAdapter.RepeatsContentViewHolder target;

  @UiThread
  public LearningPlanAdapter$RepeatsContentViewHolder_ViewBinding(
      LearningPlanAdapter.RepeatsContentViewHolder target, View source) {
    this.target = target;

    target.pbFlashcardKnowledge = Utils.findRequiredViewAsType(source, IdRes.pbFlashcardKnowledge, "field 'pbFlashcardKnowledge'", ProgressBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, IdRes.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearningPlanAdapter.RepeatsContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbFlashcardKnowledge = null;
    target.tvTitle = null;
  }
}
