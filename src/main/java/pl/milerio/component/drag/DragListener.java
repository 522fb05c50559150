/*
 * Callbacks DragCallback sends as a list item is picked up, moved, swiped, dropped and released.
 */
package pl.milerio.component.drag;

import androidx.recyclerview.widget.RecyclerView;

public interface DragListener {

    void onMoveCompleted();

    void onItemSwiped(int pos);

    void onItemMoved(int fromPos, int toPos);

    void onDragStarted(RecyclerView.ViewHolder viewHolder);

    void onDragEnded(RecyclerView.ViewHolder viewHolder);
}
