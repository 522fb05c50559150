/*
 * Finds the RecyclerView in the fragment's inflated view and assigns it to rvWhatsNew, and clears
 * it on unbind. findRequiredViewAsType throws if the id is missing or has another type.
 */
package pl.milerio.view.whats_new;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class WhatsNewFragment_ViewBinding implements Unbinder {
    private WhatsNewFragment target;

    @UiThread
    public WhatsNewFragment_ViewBinding(WhatsNewFragment target, View source) {
        this.target = target;

        target.rvWhatsNew = Utils.findRequiredViewAsType(source, IdRes.rvWhatsNew, "field 'rvWhatsNew'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WhatsNewFragment target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvWhatsNew = null;
    }
}
