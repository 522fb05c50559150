/*
 * Renders search results as rows and routes row actions to a LessonActionListener. bind fills each
 * row from a LessonModel, loading the cover with Picasso and the two language flags with Glide
 * from cached image info. It hides the rating or author when they are absent, and the
 * add-to-folder button when the lesson has no access. accentMode is fixed at construction; it
 * picks the author colour and decides whether tapping the author does anything.
 */
package pl.milerio.view.search.lessonsearch;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.squareup.picasso.Picasso;

import app.util.DataManager;

import pl.milerio.base.ColorResources;
import pl.milerio.base.DrawableResources;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.LayoutIds;
import pl.milerio.component.adapter.ItemAdapter;
import pl.milerio.component.adapter.ItemViewHolder;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.LessonModel;

public class LessonsSearchAdapter extends ItemAdapter<LessonModel, LessonsSearchAdapter.LessonViewHolder> {

    private LessonActionListener listener;
    /**
     * The constructor always overwrites this initial value.
     */
    private boolean accentMode = true;

    /**
     * Implemented by the hosting screen; lesson callbacks get the clicked row's model, and the
     * author callback gets the author's id.
     */
    public interface LessonActionListener {
        void onLessonClick(LessonModel lesson);
        void onAddToFolder(LessonModel lesson);
        void onAuthorClick(int userId);
    }

    public LessonsSearchAdapter(Context context, LessonActionListener listener, boolean accent) {
        super(context);
        this.listener = listener;
        this.accentMode = accent;
    }

    @Override
    public LessonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LessonViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.lesson_item, parent,
                false));
    }

    @Override
    protected void bindItem(LessonViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    public class LessonViewHolder extends ItemViewHolder {

        ImageView ivImage;
        TextView tvName;
        TextView tvFlashcardsCount;
        TextView tvAverageRate;
        TextView tvLessonAuthor;
        ImageView ivQuestionLang;
        ImageView ivAnswerLang;
        public AppCompatButton btnAddToFolder;

        LessonViewHolder(View itemView) {
            super(itemView);
        }

        void bind(LessonModel lesson) {
            DataManager cache = MilerioApplication.getInstance().getCache();
            // The cover URL goes through Picasso, then a colour filter with the overlay colour is
            // applied on top.
            Picasso.get().load(lesson.getImage()).into(ivImage);
            ivImage.setColorFilter(ContextCompat.getColor(getItemView().getContext(), ColorResources.image_overlay));
            tvName.setText(lesson.getShortName());
            tvFlashcardsCount.setText(String.valueOf(lesson.getFlashcardsCount()));
            // A missing rating makes the view INVISIBLE rather than GONE, so the row keeps its
            // layout; a rating of 4.25 shows as 4.3/5, with the decimal separator taken from the
            // default locale.
            if (lesson.getAverageRate() != null) {
                tvAverageRate.setVisibility(View.VISIBLE);
                tvAverageRate.setText(String.format("%1$.1f/%2$d", lesson.getAverageRate(), 5));
            } else {
                tvAverageRate.setVisibility(View.INVISIBLE);
            }

            if (lesson.getAuthor() != null) {
                tvLessonAuthor.setVisibility(View.VISIBLE);
                tvLessonAuthor.setText(lesson.getAuthor().getName());
            } else {
                tvLessonAuthor.setVisibility(View.INVISIBLE);
            }

            // Accent mode uses the accent colour, otherwise gray; the same colour tints the author
            // icon below.
            int color = LessonsSearchAdapter.this.getContext().getResources()
                    .getColor(accentMode ? ColorResources.accent : ColorResources.gray);

            tvLessonAuthor.setTextColor(color);

            Drawable drawableStart = LessonsSearchAdapter.this.getContext().getDrawable(DrawableResources.ic_author);
            // The tinted icon is applied only when getDrawable returns a drawable.
            if (drawableStart != null) {
                drawableStart.setTintList(ColorStateList.valueOf(color));
                tvLessonAuthor.setCompoundDrawablesWithIntrinsicBounds(drawableStart, null, null, null);
            }

            // The add-to-folder button is removed from the layout when isAccess() is false.
            btnAddToFolder.setVisibility(lesson.isAccess() ? View.VISIBLE: View.GONE);

            // Flag images come from the app cache, keyed by language; when the cache has no entry,
            // that flag is not loaded.
            ImageSizesModel qLangImage = cache.getLanguageImage(lesson.getqLang());
            ImageSizesModel aLangImage = cache.getLanguageImage(lesson.getaLang());
            if (qLangImage != null) {
                DrawableTypeRequest request = Glide.with(MilerioApplication.getInstance())
                        .load(qLangImage.getCircleImage64());
                request.crossFade();
                request.into(ivQuestionLang);
            }
            if (aLangImage != null) {
                DrawableTypeRequest request = Glide.with(MilerioApplication.getInstance())
                        .load(aLangImage.getCircleImage64());
                request.crossFade();
                request.into(ivAnswerLang);
            }
            // The row click looks up the item by the holder's position at click time, not the
            // lesson passed to bind.
            itemView.setOnClickListener(v -> listener.onLessonClick(getItem(getAdapterPosition())));
            // Author taps do nothing unless accentMode is on.
            tvLessonAuthor.setOnClickListener(v -> {
                if (accentMode) {
                    listener.onAuthorClick(lesson.getAuthor().getId());
                }
            });
        }

        /**
         * Called by the binding's debounced listener; like the row click, it resolves the lesson
         * from the current adapter position.
         */
        public void btnAddToFolder() {
            listener.onAddToFolder(getItem(getAdapterPosition()));
        }
    }
}
