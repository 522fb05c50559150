/*
 * Fills the banner's child view fields for ButterKnife and clears them again on unbind.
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

public class PremiumBannerView_ViewBinding implements Unbinder {
  private PremiumBannerView target;

  @UiThread
  public PremiumBannerView_ViewBinding(PremiumBannerView target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has a
    // different type.
    target.tvPremiumBanner = Utils.findRequiredViewAsType(source, IdRes.tvPremiumBanner, "field 'tvPremiumBanner'", TextView.class);
    target.ivPremiumBannerCrown = Utils.findRequiredViewAsType(source, IdRes.ivPremiumBannerCrown, "field 'ivPremiumBannerCrown'", ImageView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, IdRes.ivArrow, "field 'ivArrow'", ImageView.class);
    target.tvGuarantee = Utils.findRequiredViewAsType(source, IdRes.tvGuarantee, "field 'tvGuarantee'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumBannerView target = this.target;
    // A second unbind throws, because the first one drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared so the banner no longer holds its child views.
    target.tvPremiumBanner = null;
    target.ivPremiumBannerCrown = null;
    target.ivArrow = null;
    target.tvGuarantee = null;
  }
}
