/*
 * Connects the purchase screen's layout to its fragment: the constructor looks up each required
 * view in `source` by id, casts it to the expected widget type and stores it on the fragment, then
 * attaches listeners that forward clicks and radio-button changes to the fragment's handler
 * methods. Views that carry a listener are also kept in this object's own fields, so that `unbind`
 * can detach every listener later. `unbind` clears the fragment's view fields and the listeners,
 * and it may be called only once per binding.
 */
package pl.milerio.view.purchase;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class PurchaseFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while the binding is live; `unbind` sets it to null and uses that to detect a second
   * call.
   */
  private PurchaseFragment target;

  /**
   * This and the following `view*` fields keep each listener-carrying view so `unbind` can remove
   * its listener; the buy button and guarantee text are only reachable this way, because the
   * fragment gets no field for them.
   */
  private View viewBtGooglePlay;

  private View viewBtPayU;

  private View viewBtPayPal;

  private View viewRbGooglePlay;

  private View viewRbPaypal;

  private View viewRbPayU;

  private View viewBtnBuy;

  private View viewTvGuarantee;

  @UiThread
  public PurchaseFragment_ViewBinding(final PurchaseFragment target, View source) {
    this.target = target;

    View view;
    // `findRequiredViewAsType` fails with an exception if the id is missing or the view has
    // another type, and the quoted description ends up in that message, so a layout change
    // surfaces here and not later as a null field.
    target.llPrices = Utils.findRequiredViewAsType(source, IdRes.llPrices, "field 'llPrices'", LinearLayout.class);
    // The view is looked up once and used both for the fragment field and for the click handler,
    // which is why the description names the field and the method.
    view = Utils.findRequiredView(source, IdRes.btGooglePlay, "field 'btGooglePlay' and method 'btGooglePlay'");
    target.btGooglePlay = Utils.castView(view, IdRes.btGooglePlay, "field 'btGooglePlay'", Button.class);
    viewBtGooglePlay = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another one, so a
    // quick double tap does not start two purchases.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btGooglePlay();
      }
    });
    view = Utils.findRequiredView(source, IdRes.btPayU, "field 'btPayU' and method 'btPayUOnClick'");
    target.btPayU = Utils.castView(view, IdRes.btPayU, "field 'btPayU'", Button.class);
    viewBtPayU = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btPayUOnClick();
      }
    });
    view = Utils.findRequiredView(source, IdRes.btPayPal, "field 'btPayPal' and method 'btPayPalOnClick'");
    target.btPayPal = Utils.castView(view, IdRes.btPayPal, "field 'btPayPal'", Button.class);
    viewBtPayPal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btPayPalOnClick();
      }
    });
    // The radio group is only exposed as a field; selection changes are handled through the
    // listeners on the individual radio buttons below.
    target.rgPurchaseType = Utils.findRequiredViewAsType(source, IdRes.rgPurchaseType, "field 'rgPurchaseType'", RadioGroup.class);
    view = Utils.findRequiredView(source, IdRes.rbGooglePlay, "field 'rbGooglePlay' and method 'onPaymentChanged'");
    target.rbGooglePlay = Utils.castView(view, IdRes.rbGooglePlay, "field 'rbGooglePlay'", RadioButton.class);
    viewRbGooglePlay = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onPaymentChanged(button, checked);
      }
    });
    view = Utils.findRequiredView(source, IdRes.rbPaypal, "field 'rbPaypal' and method 'onPaymentChanged'");
    target.rbPaypal = Utils.castView(view, IdRes.rbPaypal, "field 'rbPaypal'", RadioButton.class);
    viewRbPaypal = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onPaymentChanged(button, checked);
      }
    });
    view = Utils.findRequiredView(source, IdRes.rbPayU, "field 'rbPayU' and method 'onPaymentChanged'");
    target.rbPayU = Utils.castView(view, IdRes.rbPayU, "field 'rbPayU'", RadioButton.class);
    viewRbPayU = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onPaymentChanged(button, checked);
      }
    });
    target.llPurchase = Utils.findRequiredViewAsType(source, IdRes.llPurchase, "field 'llPurchase'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, IdRes.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, IdRes.tvDiscount, "field 'tvDiscount'", TextView.class);
    // The buy button only gets a click handler and no fragment field, so the fragment cannot reach
    // this view directly.
    view = Utils.findRequiredView(source, IdRes.btnBuy, "method 'onPurchaseClick'");
    viewBtnBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPurchaseClick();
      }
    });
    // The guarantee text is clickable but, like the buy button, it is only bound to a method.
    view = Utils.findRequiredView(source, IdRes.tvGuarantee, "method 'tvGuaranteeClick'");
    viewTvGuarantee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvGuaranteeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseFragment target = this.target;
    // Calling `unbind` a second time throws, because `target` is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields keeps it from holding on to views once unbound.
    target.llPrices = null;
    target.btGooglePlay = null;
    target.btPayU = null;
    target.btPayPal = null;
    target.rgPurchaseType = null;
    target.rbGooglePlay = null;
    target.rbPaypal = null;
    target.rbPayU = null;
    target.llPurchase = null;
    target.toolbar = null;
    target.tvDiscount = null;

    // Removing each listener drops the anonymous listener objects, which capture the fragment,
    // from views that may outlive the binding.
    viewBtGooglePlay.setOnClickListener(null);
    viewBtGooglePlay = null;
    viewBtPayU.setOnClickListener(null);
    viewBtPayU = null;
    viewBtPayPal.setOnClickListener(null);
    viewBtPayPal = null;
    ((CompoundButton) viewRbGooglePlay).setOnCheckedChangeListener(null);
    viewRbGooglePlay = null;
    ((CompoundButton) viewRbPaypal).setOnCheckedChangeListener(null);
    viewRbPaypal = null;
    ((CompoundButton) viewRbPayU).setOnCheckedChangeListener(null);
    viewRbPayU = null;
    viewBtnBuy.setOnClickListener(null);
    viewBtnBuy = null;
    viewTvGuarantee.setOnClickListener(null);
    viewTvGuarantee = null;
  }
}
