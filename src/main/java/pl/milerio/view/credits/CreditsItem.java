package pl.milerio.view.credits;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import c.f.a.t.a;

import java.util.List;

import pl.milerio.base.LayoutIds;

/**
 * One row of the credits list. Its type picks both the layout and the view holder.
 */
public class CreditsItem extends a<CreditsItem, c.f.a.b.e_2<CreditsItem>> {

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
    public int B() {
        return type;
    }

    public String getText() {
        return text;
    }

    @Override
    public int a() {
        // Any type other than TYPE_HEADER, not only TYPE_CONTENT, gets the content layout. The
        // holder choice in the next method follows the same rule.
        return (B() == TYPE_HEADER) ? LayoutIds.cell_credits_header : LayoutIds.cell_credits_content;
    }

    @NonNull
    @Override
    public c.f.a.b.e_2<CreditsItem> a(View v) {
        return (B() == TYPE_HEADER) ? new HeaderViewHolder(v) : new ContentViewHolder(v);
    }

    /**
     * ButterKnife.bind fills tvHeaderName in the constructor. The text is set again on every bind,
     * so recycled holders show the current item.
     */
    protected class HeaderViewHolder extends c.f.a.b.e_2<CreditsItem> {

        TextView tvHeaderName;

        public HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void a(CreditsItem item, List<Object> list) {
            tvHeaderName.setText(item.getText());
        }

        @Override
        public void d(CreditsItem item) {
        }
    }

    protected class ContentViewHolder extends c.f.a.b.e_2<CreditsItem> {

        TextView tvPersonName;

        public ContentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void a(CreditsItem item, List<Object> list) {
            tvPersonName.setText(item.getText());
        }

        @Override
        public void d(CreditsItem item) {
        }
    }

}
