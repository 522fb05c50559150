/*
 * Item holder telling DragCallback whether its item may be dragged vertically or swiped toward
 * start.
 */
package pl.milerio.component.drag;

import android.view.View;

import pl.milerio.component.adapter.ItemViewHolder;

public abstract class DragViewHolder extends ItemViewHolder {

    public DragViewHolder(View itemView) {
        super(itemView);
    }

    public abstract boolean isDraggable();

    public abstract boolean isSwipeable();
}
