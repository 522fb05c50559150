/*
 * Shows one GritDay per list item as the capitalised first letter of its weekday, coloured by the
 * day's status. ItemAdapter supplies getItem and getContext. onCreateViewHolder inflates item_grit
 * for each holder, and bindItem then writes the letter and colour into the holder's tvDay field,
 * which the matching ViewBinding class assigns.
 */
package pl.milerio.view.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import java.text.SimpleDateFormat;

import pl.milerio.base.ColorResources;
import pl.milerio.base.LayoutIds;
import pl.milerio.component.adapter.ItemAdapter;
import pl.milerio.component.adapter.ItemViewHolder;

public class GritAdapter extends ItemAdapter<GritDay, GritAdapter.ViewHolder> {

    public GritAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(ViewHolder viewHolder, int position) {
        // The full weekday name comes from the default locale, and a new formatter is built on
        // every bind. For example, a Monday date gives "Monday", and the substring then gives "M".
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE");
        String dayOfTheWeek = simpleDateformat.format(getItem(position).getDate());
        viewHolder.tvDay.setText(dayOfTheWeek.substring(0, 1).toUpperCase());

        // Status values: 0 and 2 - not learned, 1 - learned, 3 - patched
        switch (getItem(position).getStatus()) {
            // A status outside 0–3 matches no case, so the text colour is left as it was; for a
            // reused holder that is the previous item's colour.
            case 0:
            case 2:
                viewHolder.tvDay.setTextColor(ResourcesCompat.getColor(getContext().getResources(), ColorResources.user_profile_grit_notlearn, null));
                break;
            case 1:
                viewHolder.tvDay.setTextColor(ResourcesCompat.getColor(getContext().getResources(), ColorResources.user_profile_grit_learn, null));
                break;
            case 3:
                viewHolder.tvDay.setTextColor(ResourcesCompat.getColor(getContext().getResources(), ColorResources.user_profile_grit_patched, null));
                break;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself; passing parent
        // still lets the item's layout params be resolved against it.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_grit, parent, false));
    }

    class ViewHolder extends ItemViewHolder {
        /**
         * Package-visible so the binding class in this package can assign and clear it.
         */
        TextView tvDay;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
