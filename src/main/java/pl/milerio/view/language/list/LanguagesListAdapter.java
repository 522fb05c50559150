/*
 * Holds the row models and view holders of the language list. The presenter builds ListItem
 * subclasses; the adapter reports each item's type code, inflates the matching row layout for it,
 * and the holder casts the item back in bind. Search text reaches matchesFilter, which accepts
 * only language rows whose name contains the query.
 */
package pl.milerio.view.language.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import pl.milerio.base.LayoutIds;
import pl.milerio.component.adapter.FilterableItemAdapter;
import pl.milerio.connection.model.LanguageModel;

/**
 * Mixes header, language and optional swap rows in one list. Each item's view type picks its
 * holder, so getViewType, matchesFilter and onCreateViewHolder must agree on the type codes.
 */
class LanguagesListAdapter extends FilterableItemAdapter<LanguagesListAdapter.ListItem, LanguagesListAdapter.ListItemViewHolder> {

    LanguagesListAdapter(Context context) {
        super(context);
    }

    /**
     * The type comes from the item itself, so RecyclerView creates and reuses a separate holder
     * kind for headers, languages and the swap row.
     */
    @Override public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    @Override
    protected boolean matchesFilter(ListItem item, String query) {
        // Case-insensitive substring match: the query "En" lowers to "en" and matches both
        // "English" and "French". Headers and the swap row never match; a new ListItem type
        // without a case here throws.
        switch (item.getViewType()) {
            case 111:
                return false;
            case 222:
                LanguageItem languageItem = (LanguageItem) item;
                return languageItem.getName()
                    .toLowerCase()
                    .contains(query.toLowerCase());
            case 333:
                return false;
            default:
                throw new IllegalArgumentException("Unsupported item type: " + item.getViewType());
        }
    }

    @Override
    public ListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each type code needs its own layout here; an unknown code throws rather than returning a
        // holder that bind would mis-cast.
        switch (viewType) {
            case 111:
                return new LanguageHeaderVH(inflateItemView(LayoutIds.language_header_item, parent));
            case 222:
                return new LanguageItemVH(inflateItemView(LayoutIds.language_item, parent));
            case 333:
                return new LanguageChangeVH(inflateItemView(LayoutIds.languages_swap, parent));
            default:
                throw new IllegalArgumentException("Not supported view type " + viewType);

        }
    }

    @Override protected void bindItem(ListItemViewHolder holder, int position) {
        // The holder casts the item to its own type, which holds because getItemViewType read this
        // same item when the holder was chosen.
        holder.bind(getItem(position));
    }

    // View types: 111 header, 222 language, 333 swap button
    static abstract class ListItem {
        abstract int getViewType();
    }

    static class HeaderItem extends ListItem {
        /**
         * A string resource id, later passed to TextView.setText(int).
         */
        private final int title;

        HeaderItem(int title) {
            this.title = title;
        }

        int getTitle() {
            return title;
        }

        @Override int getViewType() {
            return 111;
        }

    }

    static class LanguageItem extends ListItem {
        private final LanguageModel model;
        /**
         * The displayed name is kept apart from the model; both the row text and the filter use
         * it.
         */
        private final String name;

        LanguageItem(LanguageModel model, String name) {
            this.model = model;
            this.name = name;
        }


        String getName() {
            return name;
        }

        LanguageModel getModel() {
            return model;
        }

        @Override int getViewType() {
            return 222;
        }
    }

    static class SwapItem extends ListItem {

        @Override
        int getViewType() {
            return 333;
        }
    }

    abstract static class ListItemViewHolder extends pl.milerio.component.adapter.ItemViewHolder {

        ListItemViewHolder(View itemView) {
            super(itemView);
        }

        abstract void bind(ListItem item);
    }

    static class LanguageHeaderVH extends ListItemViewHolder {

        TextView headerName;

        LanguageHeaderVH(View itemView) {
            super(itemView);
        }

        @Override public void bind(ListItem item) {
            HeaderItem headerItem = (HeaderItem) item;
            headerName.setText(headerItem.getTitle());
        }

    }

    static class LanguageItemVH extends ListItemViewHolder {

        TextView tvLanguageName;
        ImageView ivLanguageFlag;

        LanguageItemVH(View itemView) {
            super(itemView);
        }

        @Override public void bind(ListItem item) {
            LanguageItem languageItem = (LanguageItem) item;
            tvLanguageName.setText(languageItem.getName());
            // Loads the model's 256-pixel circle image URL or path into the flag view through
            // Glide.
            DrawableTypeRequest requestBuilder = Glide.with(getItemView().getContext()).load(languageItem.getModel().getCircleImage256());
            // Integer.MIN_VALUE for both sides is Glide's original-size marker, so the image is
            // not downscaled to the view's measured size.
            requestBuilder.override(Integer.MIN_VALUE, Integer.MIN_VALUE);
            // Skips the fade-in, so a recycled row shows its new flag at once.
            requestBuilder.dontAnimate();
            requestBuilder.into(ivLanguageFlag);
        }

    }

    /**
     * The swap row shows only what the languages_swap layout holds; its clicks reach the
     * fragment's listener as a SwapItem.
     */
    static class LanguageChangeVH extends ListItemViewHolder {
        TextView tvLanguageName;

        LanguageChangeVH(View itemView) {
            super(itemView);
        }

        @Override public void bind(ListItem item) {
        }
    }
}
