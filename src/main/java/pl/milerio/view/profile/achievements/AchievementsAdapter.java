/*
 * Renders a list of badges. Each row's image is loaded with Glide, and level 0 badges are drawn
 * dimmed. The binding class wires a tap on a row's image to ViewHolder.ivBadgeOnClick, which hands
 * the badge at that row to the BadgeClickListener given to the constructor.
 */
package pl.milerio.view.profile.achievements;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import pl.milerio.base.LayoutIds;
import pl.milerio.component.adapter.ItemAdapter;
import pl.milerio.component.adapter.ItemViewHolder;
import pl.milerio.connection.model.BadgeModel;

public class AchievementsAdapter extends ItemAdapter<BadgeModel, AchievementsAdapter.ViewHolder> {

    private BadgeClickListener listener;

    public interface BadgeClickListener {
        void onBadgeClick(BadgeModel item);
    }

    public AchievementsAdapter(Context context, BadgeClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_badge, parent, false));
    }

    @Override
    protected void bindItem(ViewHolder holder, int position) {
        Glide.with(getContext()).load(getItem(position).getImage()).into(holder.ivBagde);
        // Level 0 badges are shown greyed out and half transparent
        if (getItem(position).getLevel() == 0) {
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 turns the image greyscale. An alpha of 128 out of 255 keeps about half
            // opacity.
            matrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            holder.ivBagde.setColorFilter(filter);
            holder.ivBagde.setImageAlpha(128);
        } else {
            holder.ivBagde.setColorFilter(null);
            holder.ivBagde.setImageAlpha(255);
        }
    }

    class ViewHolder extends ItemViewHolder {

        ImageView ivBagde;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void ivBadgeOnClick() {
            // Uses the holder's position at tap time rather than bind time, so the badge matches
            // the row even after items move.
            listener.onBadgeClick(AchievementsAdapter.this.getItem(this.getAdapterPosition()));
        }
    }
}
