package pl.milerio.view.purchase;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.c.d_2;

import pl.milerio.base.IdRes;

/**
 * Binds the seven views of SubscriptionItemView's price_item layout to its fields. No listeners
 * are attached.
 */
public class SubscriptionItemView_ViewBinding implements Unbinder {
  private SubscriptionItemView target;

  @UiThread
  public SubscriptionItemView_ViewBinding(SubscriptionItemView target, View source) {
    this.target = target;

    target.tvAccess = d_2.c(source, IdRes.tvAccess, "field 'tvAccess'", TextView.class);
    target.tvOldPrice = d_2.c(source, IdRes.tvOldPrice, "field 'tvOldPrice'", TextView.class);
    target.tvPrice = d_2.c(source, IdRes.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvFree = d_2.c(source, IdRes.tvFree, "field 'tvFree'", TextView.class);
    target.tvBestseller = d_2.c(source, IdRes.tvBestseller, "field 'tvBestseller'", TextView.class);
    target.rlYear = d_2.c(source, IdRes.rlYear, "field 'rlYear'", RelativeLayout.class);
    target.tvNextYearPrice = d_2.c(source, IdRes.tvNextYearPrice, "field 'tvNextYearPrice'", TextView.class);
  }

  /**
   * A second call throws. The target is dropped before its fields are nulled, and since nothing
   * else was attached, that is all unbinding does.
   */
  @Override
  @CallSuper
  public void a() {
    SubscriptionItemView target = this.target;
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
