/*
 * Binds and releases the two image views that OfferFragment shares with its subclasses. The
 * subclass bindings call this constructor first and this unbind last.
 */
package pl.milerio.view.promo;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class OfferFragment_ViewBinding implements Unbinder {
  private OfferFragment target;

  @UiThread
  public OfferFragment_ViewBinding(OfferFragment target, View source) {
    this.target = target;

    // A required lookup fails at bind time when the layout has no ImageView with this id.
    target.ivBackground = Utils.findRequiredViewAsType(source, IdRes.ivBackground, "field 'ivBackground'", ImageView.class);
    target.ivLangAccent = Utils.findRequiredViewAsType(source, IdRes.ivLangAccent, "field 'ivLangAccent'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfferFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackground = null;
    target.ivLangAccent = null;
  }
}
