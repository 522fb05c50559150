/*
 * Finds the seven text and container views a PriceItemView needs under source and stores them in
 * its fields, then nulls them in unbind. Each lookup throws if its id is missing or the view has
 * the wrong type. Unbind can run once; a second call throws.
 */
package pl.milerio.view.megapacks.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class PriceItemView_ViewBinding implements Unbinder {
    private PriceItemView target;

    @UiThread
    public PriceItemView_ViewBinding(PriceItemView target, View source) {
        this.target = target;

        target.tvAccess = Utils.findRequiredViewAsType(source, IdRes.tvAccess, "field 'tvAccess'", TextView.class);
        target.tvOldPrice = Utils.findRequiredViewAsType(source, IdRes.tvOldPrice, "field 'tvOldPrice'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, IdRes.tvPrice, "field 'tvPrice'", TextView.class);
        target.tvFree = Utils.findRequiredViewAsType(source, IdRes.tvFree, "field 'tvFree'", TextView.class);
        target.tvBestseller = Utils.findRequiredViewAsType(source, IdRes.tvBestseller, "field 'tvBestseller'", TextView.class);
        // Typed as ViewGroup, so any container layout can carry this id.
        target.rlYear = Utils.findRequiredViewAsType(source, IdRes.rlYear, "field 'rlYear'", ViewGroup.class);
        target.tvPeriod = Utils.findRequiredViewAsType(source, IdRes.tvPeriod, "field 'tvPeriod'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PriceItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeat unbind fail at the check above.
        this.target = null;

        target.tvAccess = null;
        target.tvOldPrice = null;
        target.tvPrice = null;
        target.tvFree = null;
        target.tvBestseller = null;
        target.rlYear = null;
        target.tvPeriod = null;
    }
}
