/*
 * One row of the credits list, either a section header or a person's name, chosen by its type.
 * FastAdapter reads getType as the view type, getLayoutRes picks the layout to inflate, and
 * getViewHolder wraps that view in the matching holder. The holder's bindView then copies the text
 * into its bound TextView.
 */
package pl.milerio.view.credits;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

import pl.milerio.base.LayoutIds;

public class CreditsItem extends AbstractItem<CreditsItem, com.mikepenz.fastadapter.FastAdapter.ViewHolder<CreditsItem>> {

    // Row types: section header or person name
    public static int TYPE_HEADER = 0;
    public static int TYPE_CONTENT = 1;
    private int type;
    private String text;

    public CreditsItem(int type, String text) {
        this.type = type;
        this.text = text;
    }

    @Override
    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    @Override
    public int getLayoutRes() {
        // Any type other than TYPE_HEADER, not only TYPE_CONTENT, gets the content layout.
        // getViewHolder makes the same split, so the layout and the holder always agree.
        return (getType() == TYPE_HEADER) ? LayoutIds.cell_credits_header : LayoutIds.cell_credits_content;
    }

    @NonNull
    @Override
    public com.mikepenz.fastadapter.FastAdapter.ViewHolder<CreditsItem> getViewHolder(View v) {
        return (getType() == TYPE_HEADER) ? new HeaderViewHolder(v) : new ContentViewHolder(v);
    }

    protected class HeaderViewHolder extends com.mikepenz.fastadapter.FastAdapter.ViewHolder<CreditsItem> {

        TextView tvHeaderName;

        public HeaderViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills tvHeaderName through the matching binding class, so the field
            // is set before bindView is first called.
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindView(CreditsItem item, List<Object> list) {
            tvHeaderName.setText(item.getText());
        }

        @Override
        public void unbindView(CreditsItem item) {
        }
    }

    protected class ContentViewHolder extends com.mikepenz.fastadapter.FastAdapter.ViewHolder<CreditsItem> {

        TextView tvPersonName;

        public ContentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindView(CreditsItem item, List<Object> list) {
            tvPersonName.setText(item.getText());
        }

        @Override
        public void unbindView(CreditsItem item) {
        }
    }

}
