/*
 * Callbacks to start a drag, act on an item, and finish.
 */
package pl.milerio.component.drag;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemActionListener<T> {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);

    void onItemAction(T item, int pos);

    void onFinish();

}
