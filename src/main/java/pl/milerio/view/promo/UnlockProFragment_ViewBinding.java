/*
 * Wires UnlockProFragment's views and its three button handlers, building on
 * OfferFragment_ViewBinding for the shared image views. The constructor calls the parent first,
 * then looks up each required view and attaches debounced listeners for buy, unlock and close.
 * unbind nulls the fields and detaches the listeners, and the parent clears the shared fields
 * last.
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

public class UnlockProFragment_ViewBinding extends OfferFragment_ViewBinding {
  /**
   * Separate from the parent's private target, so this class can clear its own fields.
   */
  private UnlockProFragment target;

  private View btBuyView;

  /**
   * Kept apart from target.btUnlock, so its listener can still be detached after that field is
   * nulled.
   */
  private View btUnlockView;

  private View btCloseView;

  @UiThread
  public UnlockProFragment_ViewBinding(final UnlockProFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, IdRes.btBuy, "field 'btBuy' and method 'onClickBtBuy'");
    target.btBuy = Utils.castView(view, IdRes.btBuy, "field 'btBuy'", Button.class);
    btBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtBuy(v);
      }
    });
    // The debounced listener drops a repeat tap that arrives before it is re-enabled. This works
    // alongside onClickBtUnlock hiding the button during a load.
    view = Utils.findRequiredView(source, IdRes.btUnlock, "field 'btUnlock' and method 'onClickBtUnlock'");
    target.btUnlock = Utils.castView(view, IdRes.btUnlock, "field 'btUnlock'", Button.class);
    btUnlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtUnlock(v);
      }
    });
    target.guidelineStatusBar = Utils.findRequiredViewAsType(source, IdRes.guidelineStatusBar, "field 'guidelineStatusBar'", Guideline.class);
    target.guidelineNavigationBar = Utils.findRequiredViewAsType(source, IdRes.guidelineNavigationBar, "field 'guidelineNavigationBar'", Guideline.class);
    // progressBar is nulled in unbind, which is why the fragment's ad callbacks check it before
    // use.
    target.progressBar = Utils.findRequiredViewAsType(source, IdRes.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvPromo = Utils.findRequiredViewAsType(source, IdRes.tvPromo, "field 'tvPromo'", TextView.class);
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
  }

  @Override
  public void unbind() {
    UnlockProFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btBuy = null;
    target.btUnlock = null;
    target.guidelineStatusBar = null;
    target.guidelineNavigationBar = null;
    target.progressBar = null;
    target.tvPromo = null;
    target.ivLogo = null;
    target.btClose = null;

    btBuyView.setOnClickListener(null);
    btBuyView = null;
    btUnlockView.setOnClickListener(null);
    btUnlockView = null;
    btCloseView.setOnClickListener(null);
    btCloseView = null;

    // The parent runs last, clearing ivBackground and ivLangAccent on the same fragment.
    super.unbind();
  }
}
