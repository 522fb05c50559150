/*
 * Looks up the four text views of the learning-drops fragment by id and assigns them to its
 * fields; unbind sets them to null and can run only once, throwing if called again.
 */
package pl.milerio.view.drops;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class LearningDropsFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here means the bindings are already gone.
   */
  private LearningDropsFragment target;

  @UiThread
  public LearningDropsFragment_ViewBinding(LearningDropsFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a layout without one of these ids fails here.
    target.tvLearningDrops = Utils.findRequiredViewAsType(source, IdRes.tvLearningDrops, "field 'tvLearningDrops'", TextView.class);
    target.tvLearningDropsNotLearned = Utils.findRequiredViewAsType(source, IdRes.tvLearningDropsNotLearned, "field 'tvLearningDropsNotLearned'", TextView.class);
    target.tvDropsRank = Utils.findRequiredViewAsType(source, IdRes.tvDropsRank, "field 'tvDropsRank'", TextView.class);
    target.tvDropsMax = Utils.findRequiredViewAsType(source, IdRes.tvDropsMax, "field 'tvDropsMax'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearningDropsFragment target = this.target;
    // A second unbind fails loudly instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLearningDrops = null;
    target.tvLearningDropsNotLearned = null;
    target.tvDropsRank = null;
    target.tvDropsMax = null;
  }
}
