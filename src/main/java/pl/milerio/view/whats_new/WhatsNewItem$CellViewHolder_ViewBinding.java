/*
 * Finds the news TextView in a news-line row and assigns it to CellViewHolder.tvNews, and clears
 * it on unbind. findRequiredViewAsType throws, naming the field, if the row layout lacks the id.
 */
package pl.milerio.view.whats_new;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class WhatsNewItem$CellViewHolder_ViewBinding implements Unbinder {
    private WhatsNewItem.CellViewHolder target;

    @UiThread
    public WhatsNewItem$CellViewHolder_ViewBinding(WhatsNewItem.CellViewHolder target, View source) {
        this.target = target;

        target.tvNews = Utils.findRequiredViewAsType(source, IdRes.tvNews, "field 'tvNews'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WhatsNewItem.CellViewHolder target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNews = null;
    }
}
