/*
 * Assigns WidgetOverlay.tvInfo from the view with id IdRes.tvInfo inside a source view, and clears
 * it on unbind.
 */
package pl.milerio.component;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class WidgetOverlay_ViewBinding implements Unbinder {
  private WidgetOverlay target;

  @UiThread
  public WidgetOverlay_ViewBinding(WidgetOverlay target, View source) {
    this.target = target;

    // Fails at bind time if the view is missing or is not a TextView.
    target.tvInfo = Utils.findRequiredViewAsType(source, IdRes.tvInfo, "field 'tvInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WidgetOverlay target = this.target;
    // A second unbind throws because the target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInfo = null;
  }
}
