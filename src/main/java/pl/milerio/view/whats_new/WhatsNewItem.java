/*
 * List row for the release-note screen that is either a version header (text is the version, with
 * a timestamp) or a single news line. The header flag decides the type, the layout and the holder
 * class together. FastAdapter uses getType, getLayoutRes and getViewHolder to build rows, and each
 * holder's bindView copies the text and, for headers, a formatted date. BaseItemHolder binds the
 * subclass fields with ButterKnife in its constructor.
 */
package pl.milerio.view.whats_new;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pl.milerio.base.LayoutIds;

public class WhatsNewItem extends AbstractItem<WhatsNewItem, WhatsNewItem.BaseItemHolder> {

    private String text;
    /**
     * In seconds; stays 0 for news lines, since their constructor never sets it.
     */
    private int timestamp;
    private boolean header;

    public WhatsNewItem(String text, boolean header) {
        this.text = text;
        this.header = header;
    }

    public WhatsNewItem(String text, int timestamp, boolean header) {
        this.text = text;
        this.timestamp = timestamp;
        this.header = header;
    }

    // Item type: 0 for a version header, 1 for a news line
    @Override
    public int getType() {
        return !header ? 1 : 0;
    }

    @Override
    public int getLayoutRes() {
        // Header and news rows use different layouts, so the holder chosen below must match the
        // one picked here.
        return getType() == 0 ? LayoutIds.cell_item_whats_new_header : LayoutIds.news_item;
    }

    public String getText() {
        return text;
    }

    public int getTimestamp() {
        return timestamp;
    }

    @NonNull
    @Override
    public BaseItemHolder getViewHolder(View v) {
        // Must agree with getLayoutRes: a HeaderViewHolder on the news layout would fail binding
        // because tvVersion is absent there.
        return getType() == 0 ? new HeaderViewHolder(v) : new CellViewHolder(v);
    }

    protected abstract static class BaseItemHolder extends FastAdapter.ViewHolder<WhatsNewItem> {

        public BaseItemHolder(View v) {
            super(v);
            // ButterKnife fills the fields of the runtime subclass, CellViewHolder or
            // HeaderViewHolder, through its matching binding class.
            ButterKnife.bind(this, v);
        }

        @Override
        public void unbindView(WhatsNewItem item) {

        }

    }

    protected static class CellViewHolder extends BaseItemHolder {

        //Butterknife inject
        TextView tvNews;

        public CellViewHolder(View v) {
            super(v);
        }

        @Override
        public void bindView(WhatsNewItem item, List<Object> payloads) {
            tvNews.setText(item.getText());
        }
    }

    protected static class HeaderViewHolder extends BaseItemHolder {

        TextView tvVersion;
        TextView tvDate;
        View vSeparator;

        public HeaderViewHolder(View v) {
            super(v);
        }

        @Override
        public void bindView(WhatsNewItem item, List<Object> payloads) {
            // The separator is hidden only for the first row, so the list does not start with a
            // line. During layout changes the position can be -1, in which case the separator
            // shows.
            if (getAdapterPosition() == 0)
                vSeparator.setVisibility(View.GONE);
            else
                vSeparator.setVisibility(View.VISIBLE);
            tvVersion.setText(item.getText());
            tvDate.setText(formatDate(item.getTimestamp()));
        }

        // Timestamp is in seconds
        private String formatDate(int timestamp) {
            // Cast to long before multiplying: 1600000000 × 1000 exceeds int's maximum of
            // 2147483647 but fits in long as 1600000000000 ms.
            long millis = (long) timestamp * 1000L;
            Date date = new Date(millis);
            // A new formatter on each call, using the default locale and time zone;
            // SimpleDateFormat is not thread-safe, so it is not shared.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
        }
    }
}
