/*
 * Base holder that runs ButterKnife binding on its item view when constructed, so subclass fields
 * are filled before use.
 */
package pl.milerio.component.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public abstract class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public View getItemView() {
        return this.itemView;
    }

}
