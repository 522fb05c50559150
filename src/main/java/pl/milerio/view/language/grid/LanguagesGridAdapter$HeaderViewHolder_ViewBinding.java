/*
 * Connects a section-header holder to its layout: the constructor finds the title TextView in the
 * source view and stores it on the holder, and unbind clears that field again.
 */
package pl.milerio.view.language.grid;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class LanguagesGridAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
    private LanguagesGridAdapter.HeaderViewHolder target;

    @UiThread
    public LanguagesGridAdapter$HeaderViewHolder_ViewBinding(LanguagesGridAdapter.HeaderViewHolder target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, IdRes.tvTitle, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LanguagesGridAdapter.HeaderViewHolder target = this.target;
        // A null target means unbind already ran, so a second call fails instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
    }
}
