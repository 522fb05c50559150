/*
 * Wires SubscriptionOfferFragment's views and click handlers from its layout, on top of the two
 * image views bound by OfferFragment_ViewBinding. The constructor calls the parent first so the
 * shared fields exist. It then looks up each required view and attaches debounced listeners to the
 * buy and close buttons. unbind clears the fields and listeners, then hands off to the parent,
 * which clears the shared fields.
 */
package pl.milerio.view.promo;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Guideline;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class SubscriptionOfferFragment_ViewBinding extends OfferFragment_ViewBinding {
  private SubscriptionOfferFragment target;

  /**
   * Held separately from the fragment field, so the listener can still be removed after that field
   * is nulled.
   */
  private View btBuyView;

  private View btCloseView;

  @UiThread
  public SubscriptionOfferFragment_ViewBinding(final SubscriptionOfferFragment target,
      View source) {
    super(target, source);

    // Kept in its own field because the parent stores target in a private field this class cannot
    // read.
    this.target = target;

    View view;
    target.tvInfo = Utils.findRequiredViewAsType(source, IdRes.tvInfo, "field 'tvInfo'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, IdRes.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvPromo = Utils.findRequiredViewAsType(source, IdRes.tvPromo, "field 'tvPromo'", TextView.class);
    // The view is looked up once, cast for the field and reused for the listener. The debounced
    // listener ignores rapid repeat taps.
    view = Utils.findRequiredView(source, IdRes.btBuy, "field 'btBuy' and method 'onClickBtBuy'");
    target.btBuy = Utils.castView(view, IdRes.btBuy, "field 'btBuy'", Button.class);
    btBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtBuy(v);
      }
    });
    target.guidelineStatusBar = Utils.findRequiredViewAsType(source, IdRes.guidelineStatusBar, "field 'guidelineStatusBar'", Guideline.class);
    target.guidelineNavigationBar = Utils.findRequiredViewAsType(source, IdRes.guidelineNavigationBar, "field 'guidelineNavigationBar'", Guideline.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, IdRes.ivLogo, "field 'ivLogo'", ImageView.class);
    view = Utils.findRequiredView(source, IdRes.btClose, "field 'btClose' and method 'onClickBtClose'");
    target.btClose = Utils.castView(view, IdRes.btClose, "field 'btClose'", ImageButton.class);
    btCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtClose(v);
      }
    });
    target.progressBarSubscriptionOffer = Utils.findRequiredViewAsType(source, IdRes.progressBarSubscriptionOffer, "field 'progressBarSubscriptionOffer'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SubscriptionOfferFragment target = this.target;
    // Throws on a second call, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInfo = null;
    target.tvTitle = null;
    target.tvPromo = null;
    target.btBuy = null;
    target.guidelineStatusBar = null;
    target.guidelineNavigationBar = null;
    target.ivLogo = null;
    target.btClose = null;
    target.progressBarSubscriptionOffer = null;

    btBuyView.setOnClickListener(null);
    btBuyView = null;
    btCloseView.setOnClickListener(null);
    btCloseView = null;

    // Parent unbind runs last and clears ivBackground and ivLangAccent.
    super.unbind();
  }
}
