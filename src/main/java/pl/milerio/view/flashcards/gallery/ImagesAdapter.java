/*
 * Adapter for the gallery grid. Each ImageModel becomes one cell inflated from image_item. The
 * cell's ImageView gets the model's image loaded through Picasso, with a color filter laid over
 * it. Items are held by the ItemAdapter base, which bindItem reads by position.
 */
package pl.milerio.view.flashcards.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;

import pl.milerio.base.LayoutIds;
import pl.milerio.base.ColorResources;
import pl.milerio.component.adapter.ItemAdapter;
import pl.milerio.component.adapter.ItemViewHolder;
import pl.milerio.connection.model.ImageModel;

class ImagesAdapter extends ItemAdapter<ImageModel, ImagesAdapter.ImageVH> {

    ImagesAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(ImageVH holder, int position) {
        holder.bind(getItem(position));
    }

    @Override public ImagesAdapter.ImageVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageVH(inflateItemView(LayoutIds.image_item, parent));
    }

    static class ImageVH extends ItemViewHolder {
        ImageView ivImage;

        ImageVH(View itemView) {
            super(itemView);
        }

        void bind(ImageModel image) {
            // Picasso loads asynchronously and fills ivImage when the image arrives; ivImage must
            // already have been set by the view binding.
            Picasso.get().load(image.getImage()).into(ivImage);
            // The overlay color is read from resources on each bind and tints whatever image the
            // cell shows.
            ivImage.setColorFilter(ContextCompat.getColor(getItemView().getContext(), ColorResources.image_overlay));
        }
    }
}
