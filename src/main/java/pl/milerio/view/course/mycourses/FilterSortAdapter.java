/*
 * Adapts a list of option strings for display, turning each row's text into a localized prefix
 * followed by the option itself in bold, built as a small HTML string and rendered with
 * Html.fromHtml.
 */
package pl.milerio.view.course.mycourses;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;

import java.util.List;

import pl.milerio.base.StringResources;

public class FilterSortAdapter extends ArrayAdapter<String> {

    public FilterSortAdapter(@NonNull Context context, int resource, @NonNull List<String> objects) {
        super(context, resource, objects);
    }

    @Override
    public @NonNull
    View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        String text = this.getContext().getString(StringResources.filter_sort_by);
        String filter = this.getItem(position);
        text += " <b>" + filter + "</b>";
        // The cast requires the row layout passed as resource to have an AppCompatCheckedTextView
        // as its root; any other view type throws ClassCastException.
        AppCompatCheckedTextView textView = (AppCompatCheckedTextView) view;
        textView.setText(Html.fromHtml(text));

        return view;
    }
}
