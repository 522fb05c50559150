/*
 * Fills ExpandableButton's label and icon fields from the inflated view by id, and clears them
 * again on unbind.
 */
package pl.milerio.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class ExpandableButton_ViewBinding implements Unbinder {
  private ExpandableButton target;

  @UiThread
  public ExpandableButton_ViewBinding(ExpandableButton target, View source) {
    this.target = target;

    // Throws if no view has that id or the view is of another type; the quoted name appears in the
    // error message.
    target.tvExpandable = Utils.findRequiredViewAsType(source, IdRes.tvExpandable, "field 'tvExpandable'", TextView.class);
    target.ivExpandable = Utils.findRequiredViewAsType(source, IdRes.ivExpandable, "field 'ivExpandable'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpandableButton target = this.target;
    // A second unbind fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExpandable = null;
    target.ivExpandable = null;
  }
}
