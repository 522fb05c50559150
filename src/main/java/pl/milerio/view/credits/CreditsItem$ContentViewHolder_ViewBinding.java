/*
 * Binds the name TextView of a content row's view holder to tvPersonName and clears it on unbind.
 * A layout without that id, or with a view other than a TextView there, makes construction throw.
 */
package pl.milerio.view.credits;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class CreditsItem$ContentViewHolder_ViewBinding implements Unbinder {
    private CreditsItem.ContentViewHolder target;

    @UiThread
    public CreditsItem$ContentViewHolder_ViewBinding(CreditsItem.ContentViewHolder target, View source) {
        this.target = target;

        target.tvPersonName = Utils.findRequiredViewAsType(source, IdRes.tvPersonName, "field 'tvPersonName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreditsItem.ContentViewHolder target = this.target;
        // Unbinding twice throws, since the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPersonName = null;
    }
}
