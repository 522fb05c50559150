/*
 * Shows LessonModel items as rows with a thumbnail, a short name and a flashcard count, on top of
 * the ItemAdapter base that holds the item list. onCreateViewHolder inflates one row per holder.
 * The holder's ImageView and TextView fields are the ones
 * LessonAdapter$LessonViewHolder_ViewBinding assigns. bindItem then writes the item at a position
 * into those fields.
 */
package pl.milerio.view.course.professional.lessons;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;

import pl.milerio.base.ColorResources;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringIds;
import pl.milerio.component.adapter.ItemAdapter;
import pl.milerio.component.adapter.ItemViewHolder;
import pl.milerio.connection.model.LessonModel;

public class LessonAdapter extends ItemAdapter<LessonModel, LessonAdapter.LessonViewHolder>{

    public LessonAdapter(Context context) {
        super(context);
    }

    @Override
    public LessonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates through the application context rather than the parent's. Passing false for
        // attach lets the RecyclerView add the row itself.
        return new LessonViewHolder(LayoutInflater
                               .from(MilerioApplication.getInstance())
                               .inflate(LayoutIds.list_item_course, parent, false));
    }

    @Override
    protected void bindItem(LessonViewHolder holder, int position) {
        LessonModel item = getItems().get(position);
        // The flashcard count is passed twice: once to pick the plural form of the resource and
        // once as the number that fills its placeholder.
        String stringFormat = MilerioApplication.getInstance().getResources().getQuantityString(StringIds.flashcards_count, item.getFlashcardsCount(), item.getFlashcardsCount());

        holder.tvName.setText(item.getShortName());
        holder.tvFlashcardsCount.setText(stringFormat);

        Picasso.get()
                .load(item.getImage())
                .into(holder.ivThumb);

        // The overlay colour filter belongs to the ImageView, so it also tints the image Picasso
        // sets into the view after the load completes.
        holder.ivThumb.setColorFilter(ContextCompat.getColor(holder.getItemView().getContext(), ColorResources.image_overlay));
    }

    /**
     * The fields have package visibility so the binding class in this package can assign and clear
     * them.
     */
    public class LessonViewHolder extends ItemViewHolder {
        ImageView ivThumb;
        TextView tvName;
        TextView tvFlashcardsCount;


        public LessonViewHolder(View itemView) {
            super(itemView);
        }
    }
}
