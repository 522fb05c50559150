/*
 * Finds the news TextView in the given view and assigns it to the holder's tvNews field, and
 * clears it again on unbind. findRequiredViewAsType throws, naming the field, if the id is missing
 * or is not a TextView.
 */
package pl.milerio.view.whats_new;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class WhatsNewAdapter$NewsViewHolder_ViewBinding implements Unbinder {
    private WhatsNewAdapter$NewsViewHolder target;

    @UiThread
    public WhatsNewAdapter$NewsViewHolder_ViewBinding(WhatsNewAdapter$NewsViewHolder target, View source) {
        this.target = target;

        target.tvNews = Utils.findRequiredViewAsType(source, IdRes.tvNews, "field 'tvNews'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WhatsNewAdapter$NewsViewHolder target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNews = null;
    }
}
