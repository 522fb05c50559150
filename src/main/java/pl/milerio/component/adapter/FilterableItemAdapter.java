/*
 * Keeps the full list in ItemAdapter and a filtered list that getItem and getItemCount use
 * instead, so every position refers to the filtered items. setFilter rebuilds the filtered list
 * from the full list and refreshes, and setItems refilters with the current text. An empty or null
 * filter shares the full list itself.
 */
package pl.milerio.component.adapter;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class FilterableItemAdapter<T, VH extends ItemViewHolder> extends ItemAdapter<T, VH> {

    /**
     * Empty until setItems or setFilter runs, so the count starts at zero.
     */
    private List<T> filteredItems = Collections.emptyList();
    private String filterText;

    public FilterableItemAdapter(Context context) {
        super(context);
    }

    private void applyFilter(List<T> items) {
        if (TextUtils.isEmpty(filterText)) {
            // No copy is made: the filtered list is the same object as the full list.
            filteredItems = items;
        } else {
            filteredItems = new ArrayList<>();
            for (T item : items) {
                if (matchesFilter(item, filterText)) {
                    filteredItems.add(item);
                }
            }
        }
    }

    protected abstract boolean matchesFilter(T item, String filter);

    @Override
    public void setItems(List<T> items) {
        // Filtering before super.setItems notifies means the refresh already sees the new filtered
        // count.
        applyFilter(items);
        super.setItems(items);
    }

    @Override
    protected T getItem(int position) {
        return filteredItems.get(position);
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    public void setFilter(String filter) {
        filterText = filter;
        applyFilter(super.getItems());
        notifyDataSetChanged();
    }
}
