/*
 * Fills HeaderViewHolder's version text, date text and separator from a header row, and clears all
 * three on unbind. The two TextViews are cast-checked, while the separator is looked up as a plain
 * View, so any view type is accepted there. A missing id in the header layout throws, naming the
 * field.
 */
package pl.milerio.view.whats_new;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class WhatsNewItem$HeaderViewHolder_ViewBinding implements Unbinder {
    private WhatsNewItem.HeaderViewHolder target;

    @UiThread
    public WhatsNewItem$HeaderViewHolder_ViewBinding(WhatsNewItem.HeaderViewHolder target,
            View source) {
        this.target = target;

        target.tvVersion = Utils.findRequiredViewAsType(source, IdRes.tvVersion, "field 'tvVersion'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, IdRes.tvDate, "field 'tvDate'", TextView.class);
        target.vSeparator = Utils.findRequiredView(source, IdRes.vSeparator, "field 'vSeparator'");
    }

    @Override
    @CallSuper
    public void unbind() {
        WhatsNewItem.HeaderViewHolder target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVersion = null;
        target.tvDate = null;
        target.vSeparator = null;
    }
}
