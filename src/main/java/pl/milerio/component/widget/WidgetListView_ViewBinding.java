/*
 * Looks up WidgetListView's two buttons and title by id in a source view and stores them in its
 * fields. Button taps are wired to the view's click handlers through DebouncingOnClickListener,
 * which filters rapid repeat taps. All three views must exist with the expected types or
 * construction fails. unbind clears the fields and listeners, and a second call throws.
 */
package pl.milerio.component.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class WidgetListView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private WidgetListView target;

    private View positiveView;
    private View negativeView;

    @UiThread
    public WidgetListView_ViewBinding(final WidgetListView target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, IdRes.btnPositive, "field 'btnPositive' and method 'onBtnPositiveClick'");
        target.btnPositive = Utils.castView(view, IdRes.btnPositive, "field 'btnPositive'", Button.class);
        // Only the button views need keeping, since they alone carry click listeners that unbind
        // must remove.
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
        target.tvTitle = Utils.findRequiredViewAsType(source, IdRes.tvTitle, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WidgetListView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnPositive = null;
        target.btnNegative = null;
        target.tvTitle = null;

        // Clearing the listeners releases the handlers' reference to the unbound view.
        positiveView.setOnClickListener(null);
        positiveView = null;
        negativeView.setOnClickListener(null);
        negativeView = null;
    }
}
