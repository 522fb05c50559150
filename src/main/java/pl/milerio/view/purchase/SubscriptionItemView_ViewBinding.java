/*
 * Assigns the seven widgets of a subscription row from `source` to the view's fields, failing with
 * an exception if any id is missing or has another type. `unbind` nulls them again and may run
 * only once.
 */
package pl.milerio.view.purchase;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class SubscriptionItemView_ViewBinding implements Unbinder {
  private SubscriptionItemView target;

  @UiThread
  public SubscriptionItemView_ViewBinding(SubscriptionItemView target, View source) {
    this.target = target;

    target.tvAccess = Utils.findRequiredViewAsType(source, IdRes.tvAccess, "field 'tvAccess'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, IdRes.tvOldPrice, "field 'tvOldPrice'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, IdRes.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvFree = Utils.findRequiredViewAsType(source, IdRes.tvFree, "field 'tvFree'", TextView.class);
    target.tvBestseller = Utils.findRequiredViewAsType(source, IdRes.tvBestseller, "field 'tvBestseller'", TextView.class);
    target.rlYear = Utils.findRequiredViewAsType(source, IdRes.rlYear, "field 'rlYear'", RelativeLayout.class);
    target.tvNextYearPrice = Utils.findRequiredViewAsType(source, IdRes.tvNextYearPrice, "field 'tvNextYearPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionItemView target = this.target;
    // A second `unbind` throws because `target` was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccess = null;
    target.tvOldPrice = null;
    target.tvPrice = null;
    target.tvFree = null;
    target.tvBestseller = null;
    target.rlYear = null;
    target.tvNextYearPrice = null;
  }
}
