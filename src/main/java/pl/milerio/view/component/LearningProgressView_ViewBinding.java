/*
 * Binding for LearningProgressView that registers no listeners, so the only state it holds is the
 * target reference, which unbind clears to mark itself used.
 */
package pl.milerio.view.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

/**
 * Assigns the four colour segments, ivLock and tvCount from views found by id in source. unbind() nulls
 * them once and throws IllegalStateException on a second call.
 */
public class LearningProgressView_ViewBinding implements Unbinder {
  private LearningProgressView target;

  @UiThread
  public LearningProgressView_ViewBinding(LearningProgressView target, View source) {
    this.target = target;

    // The colour bars are bound as plain View because only their backgrounds and layout params are
    // used. findRequiredView throws IllegalStateException naming the field if the id is absent.
    target.colorBlue = Utils.findRequiredView(source, IdRes.colorBlue, "field 'colorBlue'");
    target.colorGray = Utils.findRequiredView(source, IdRes.colorGray, "field 'colorGray'");
    target.colorGreen = Utils.findRequiredView(source, IdRes.colorGreen, "field 'colorGreen'");
    // findRequiredViewAsType also throws if the found view is not of the given class.
    target.ivLock = Utils.findRequiredViewAsType(source, IdRes.ivLock, "field 'ivLock'", ImageView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, IdRes.tvCount, "field 'tvCount'", TextView.class);
    target.colorYellow = Utils.findRequiredView(source, IdRes.colorYellow, "field 'colorYellow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LearningProgressView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.colorBlue = null;
    target.colorGray = null;
    target.colorGreen = null;
    target.ivLock = null;
    target.tvCount = null;
    target.colorYellow = null;
  }
}
