/*
 * Holder with a single news TextView; tvNews is filled by its binding class, and the constructor
 * passes null as the view to ItemViewHolder.
 */
package pl.milerio.view.whats_new;

import android.widget.TextView;

import pl.milerio.component.adapter.ItemViewHolder;

class WhatsNewAdapter$NewsViewHolder extends ItemViewHolder {

    //Butterknife inject
    TextView tvNews;

    protected WhatsNewAdapter$NewsViewHolder() {
        super(null);
    }
}
