/*
 * Binds the rate-me dialog's four buttons to its fields and sends every click to the single
 * onClick(View) handler, which tells them apart by view id. The binding keeps its own reference to
 * each button so unbind() can clear the listeners after nulling the target's fields. A second
 * unbind() throws.
 */
package pl.milerio.dialogs;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class RateMeDialogFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind(); null means the bindings are already gone.
   */
  private RateMeDialogFragment target;

  private View btnRateView;

  private View btnDontLikeView;

  private View btnRemindLaterView;

  /**
   * Named after the view id btnDontRate, while the dialog's field for the same view is
   * btnDontWantRate.
   */
  private View btnDontRateView;

  @UiThread
  public RateMeDialogFragment_ViewBinding(final RateMeDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source, so a layout without one of the four
    // buttons fails during binding.
    view = Utils.findRequiredView(source, IdRes.btnRate, "field 'btnRate' and method 'onClick'");
    target.btnRate = Utils.castView(view, IdRes.btnRate, "field 'btnRate'", Button.class);
    btnRateView = view;
    // The clicked view is forwarded unchanged because onClick needs its id to choose the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, IdRes.btnDontLike, "field 'btnDontLike' and method 'onClick'");
    target.btnDontLike = Utils.castView(view, IdRes.btnDontLike, "field 'btnDontLike'", Button.class);
    btnDontLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, IdRes.btnRemindLater, "field 'btnRemindLater' and method 'onClick'");
    target.btnRemindLater = Utils.castView(view, IdRes.btnRemindLater, "field 'btnRemindLater'", Button.class);
    btnRemindLaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, IdRes.btnDontRate, "field 'btnDontWantRate' and method 'onClick'");
    target.btnDontWantRate = Utils.castView(view, IdRes.btnDontRate, "field 'btnDontWantRate'", Button.class);
    btnDontRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RateMeDialogFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference first makes the null check reject a later call.
    this.target = null;

    target.btnRate = null;
    target.btnDontLike = null;
    target.btnRemindLater = null;
    target.btnDontWantRate = null;

    // Removing the listeners drops each button's reference to the dialog, which the anonymous
    // listeners hold.
    btnRateView.setOnClickListener(null);
    btnRateView = null;
    btnDontLikeView.setOnClickListener(null);
    btnDontLikeView = null;
    btnRemindLaterView.setOnClickListener(null);
    btnRemindLaterView = null;
    btnDontRateView.setOnClickListener(null);
    btnDontRateView = null;
  }
}
