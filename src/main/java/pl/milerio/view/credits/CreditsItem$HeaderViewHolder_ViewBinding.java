/*
 * Binds the title TextView of a header row's view holder to tvHeaderName and clears it on unbind.
 * A layout missing that id, or holding another view type there, makes construction throw.
 */
package pl.milerio.view.credits;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class CreditsItem$HeaderViewHolder_ViewBinding implements Unbinder {
    private CreditsItem.HeaderViewHolder target;

    @UiThread
    public CreditsItem$HeaderViewHolder_ViewBinding(CreditsItem.HeaderViewHolder target, View source) {
        this.target = target;

        target.tvHeaderName = Utils.findRequiredViewAsType(source, IdRes.tvHeaderName, "field 'tvHeaderName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreditsItem.HeaderViewHolder target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHeaderName = null;
    }
}
