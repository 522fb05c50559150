/*
 * Connects RateView's button and title fields to views looked up by id in a source view. Taps on
 * the two buttons go to onBtnPositiveClick and onBtnNegativeClick through
 * DebouncingOnClickListener, which filters rapid repeat taps. unbind reverses all of it and may be
 * called only once per binding.
 */
package pl.milerio.component.rate;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class RateView_ViewBinding implements Unbinder {
    private RateView target;

    /**
     * The button views are kept so unbind can still remove their click listeners after the
     * target's fields are cleared.
     */
    private View positiveView;
    private View negativeView;

    @UiThread
    public RateView_ViewBinding(final RateView target, View source) {
        this.target = target;

        View view;
        // A missing or wrongly typed view fails here with a message naming the field and method.
        view = Utils.findRequiredView(source, IdRes.btnPositive, "field 'btnPositive' and method 'onBtnPositiveClick'");
        target.btnPositive = Utils.castView(view, IdRes.btnPositive, "field 'btnPositive'", Button.class);
        positiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBtnPositiveClick();
            }
        });
        view = Utils.findRequiredView(source, IdRes.btnNegative, "field 'btnNegative' and method 'onBtnNegativeClick'");
        target.btnNegative = Utils.castView(view, IdRes.btnNegative, "field 'btnNegative'", Button.class);
        negativeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBtnNegativeClick();
            }
        });
        target.tvRateAppTitle = Utils.findRequiredViewAsType(source, IdRes.tvRateAppTitle, "field 'tvRateAppTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RateView target = this.target;
        // target is nulled on the first unbind, so a second call ends here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnPositive = null;
        target.btnNegative = null;
        target.tvRateAppTitle = null;

        // Removing the listeners drops the anonymous handlers that still refer to target.
        positiveView.setOnClickListener(null);
        positiveView = null;
        negativeView.setOnClickListener(null);
        negativeView = null;
    }
}
