/*
 * Binds the tvDay text view of a GritAdapter.ViewHolder from its item view and clears it on
 * unbind. The target reference doubles as the bound flag, so a second unbind throws.
 */
package pl.milerio.view.profile;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class GritAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GritAdapter.ViewHolder target;

  @UiThread
  public GritAdapter$ViewHolder_ViewBinding(GritAdapter.ViewHolder target, View source) {
    this.target = target;
    // Throws IllegalStateException naming field 'tvDay' if the layout lacks that id or the view
    // there is not a TextView.
    target.tvDay = Utils.findRequiredViewAsType(source, IdRes.tvDay, "field 'tvDay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GritAdapter.ViewHolder viewHolder = this.target;
    if (viewHolder != null) {
      this.target = null;
      viewHolder.tvDay = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}
