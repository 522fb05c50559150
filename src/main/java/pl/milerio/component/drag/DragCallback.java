/*
 * Drives vertical drag-and-drop for a RecyclerView through ItemTouchHelper and reports each step
 * to a DragListener. Each holder decides through DragViewHolder whether it can be dragged, and
 * onMove allows a drop only between items of the same view type. During a drag, onMove records
 * where the drag began and where it last landed. clearView runs when the item is released: it uses
 * those positions to report a completed move, then reports the end of the drag and resets both
 * positions for the next one.
 */
package pl.milerio.component.drag;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class DragCallback extends ItemTouchHelper.Callback {

    private final DragListener listener;
    /**
     * Adapter position where the current drag began. The first onMove of a drag sets it and
     * clearView clears it, so null means no move has happened yet.
     */
    private Integer fromPosition = null;
    /**
     * Last target position of the current drag, updated on every accepted move.
     */
    private Integer toPosition = null;
    private boolean longPressDragEnabled;

    public DragCallback(DragListener listener) {
        this.listener = listener;
        this.longPressDragEnabled = true;
    }

    /**
     * With longPressDragEnabled false, drags do not start on long press and onDragStarted is not
     * reported.
     */
    public DragCallback(DragListener listener, boolean longPressDragEnabled) {
        this.listener = listener;
        this.longPressDragEnabled = longPressDragEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Both positions are set only after an accepted onMove, so picking an item up and
        // releasing it without moving skips onMoveCompleted.
        if (fromPosition != null && toPosition != null) {
            listener.onMoveCompleted();
        }
        listener.onDragEnded(viewHolder);
        fromPosition = null;
        toPosition = null;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = 0;
        int swipeFlags = 0;
        // Holders of any other type get no flags and cannot be dragged or swiped.
        if (viewHolder instanceof DragViewHolder) {
            DragViewHolder holder = (DragViewHolder) viewHolder;
            if (holder.isDraggable()) {
                dragFlags = ItemTouchHelper.DOWN | ItemTouchHelper.UP;
            }
            if (holder.isSwipeable()) {
                swipeFlags = ItemTouchHelper.START;
            }
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public void onChildDraw(
            Canvas c,
            RecyclerView recyclerView,
            RecyclerView.ViewHolder viewHolder,
            float dX,
            float dY,
            int actionState,
            boolean isCurrentlyActive
    ) {
        super.onChildDraw(
                c,
                recyclerView,
                viewHolder,
                dX,
                dY,
                actionState,
                isCurrentlyActive
        );
    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int nativeTypeTarget = target.getItemViewType();
        int nativeTypeSource = source.getItemViewType();

        // Returning false leaves both items in place; for example, a source of view type 1 over a
        // target of type 2 is refused.
        if (nativeTypeSource != nativeTypeTarget) return false;

        if (fromPosition == null) fromPosition = source.getAdapterPosition();
        toPosition = target.getAdapterPosition();
        // The listener gets each single step, for example 2 to 3 and then 3 to 4, while
        // fromPosition stays 2 and toPosition ends at 4.
        listener.onItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (longPressDragEnabled && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            listener.onDragStarted(viewHolder);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onItemSwiped(viewHolder.getAdapterPosition());
    }
}
