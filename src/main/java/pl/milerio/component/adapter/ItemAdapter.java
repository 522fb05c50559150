/*
 * Base RecyclerView adapter holding a list of items and one shared click handler. onBindViewHolder
 * tags each item view with its position and attaches clickHandler, which reads the tag back, looks
 * the item up through getItem, which subclasses may override, and passes it through
 * handleItemClick to dispatchClick and the optional ItemClickListener. Subclasses supply bindItem
 * and inflate their views with inflateItemView.
 */
package pl.milerio.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemAdapter<T, VH extends ItemViewHolder> extends RecyclerView.Adapter<VH> {

    private List<T> items = new ArrayList<>();
    private LayoutInflater inflater;

    protected View.OnClickListener clickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the position from the latest bind; getItem then resolves it against
            // the subclass's view of the data.
            int position = (int) v.getTag();

            T item = getItem(position);
            handleItemClick(v, item, position);
        }
    };

    /**
     * Subclasses may override this to act on a click before or instead of the listener.
     */
    protected void handleItemClick(View v, T item, int position) {
        dispatchClick(item, v, position);
    }

    public interface ItemClickListener<T> {
        void onItemClick(T item, View view, int position);
    }

    private final Context context;
    private ItemClickListener<T> clickListener;

    public ItemAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    protected abstract void bindItem(VH holder, int position);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Set on every bind because recycled views move between positions.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(clickHandler);
        bindItem(holder, position);
    }

    protected T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItemClickListener(ItemClickListener<T> clickListener) {
        this.clickListener = clickListener;
    }

    protected void dispatchClick(T item, View view, int position) {
        if (clickListener != null) {
            clickListener.onItemClick(item, view, position);
        }
    }

    public void setItems(List<T> items) {
        setItems(items, true);
    }

    public List<T> getItems() {
        return items;
    }

    protected T removeItem(int position) {
        // An out-of-range position returns null instead of throwing, and no change is notified.
        return (position >= 0 && position < items.size()) ? items.remove(position) : null;
    }

    public void setItems(List<T> items, boolean notify) {
        // Stores the caller's list itself, so getItems, addItem and removeItem work on that same
        // object.
        this.items = items;
        if (notify)
            notifyDataSetChanged();
    }

    protected void addItem(int position, T item) {
        // No change is notified here; the caller must do it.
        items.add(position, item);
    }

    protected View inflateItemView(int resource, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent only
        // supplies layout params.
        return inflater.inflate(resource, parent, false);
    }

    public Context getContext() {
        return context;
    }
}
