/*
 * Lists suggested flashcards in a RecyclerView, using ItemAdapter for item storage and inflation.
 * Each row is inflated from suggested_flashcard_item and gets the listener passed to the
 * constructor. When a row's button is tapped, the holder sends its bound FlashcardModel to that
 * listener, which in this screen is AddFlashcardFragment.
 */
package pl.milerio.view.flashcards.add;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;

import pl.milerio.base.ColorResources;
import pl.milerio.base.DrawableResources;
import pl.milerio.base.LayoutIds;
import pl.milerio.component.adapter.ItemAdapter;
import pl.milerio.component.adapter.ItemViewHolder;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.PageModel;

class SuggestedFlashcardsListAdapter extends ItemAdapter<FlashcardModel, SuggestedFlashcardsListAdapter.FlashcardViewHolder>{

    /**
     * The same listener goes to every holder that onCreateViewHolder creates.
     */
    private OnSuggestedFlashcardListener listener;

    SuggestedFlashcardsListAdapter(Context context, OnSuggestedFlashcardListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void bindItem(FlashcardViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public FlashcardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateItemView(LayoutIds.suggested_flashcard_item, parent);
        return new FlashcardViewHolder(listener, itemView);
    }

    static class FlashcardViewHolder extends ItemViewHolder {

        ImageView ivFlashcardImage;
        TextView tvFlashcardQuestion;
        TextView tvFlashcardAnswer;

        private OnSuggestedFlashcardListener listener;

        /**
         * The model most recently bound to this row. Holders are reused, so a click reports
         * whatever bind stored last.
         */
        private FlashcardModel flashcard;

        FlashcardViewHolder(OnSuggestedFlashcardListener flashcardListener, View itemView) {
            super(itemView);
            listener = flashcardListener;
        }

        /**
         * Requires at least one answer, since get(0) on an empty list throws. Rows without an
         * image URL show the no_photo drawable, and the overlay color filter is applied in both
         * cases.
         */
        void bind(FlashcardModel flashcard) {
            this.flashcard = flashcard;
            final PageModel question = flashcard.getQuestion();
            final String imageUrl = question.getImage();
            final Context context = getItemView().getContext();

            if (!TextUtils.isEmpty(imageUrl)) {
                Picasso.get().load(imageUrl).into(ivFlashcardImage);
            } else {
                ivFlashcardImage.setImageResource(DrawableResources.no_photo);
            }
            ivFlashcardImage.setColorFilter(ContextCompat.getColor(context, ColorResources.image_overlay));
            tvFlashcardQuestion.setText(question.getText());
            final PageModel answer = flashcard.getAnswers().get(0);
            tvFlashcardAnswer.setText(answer.getText());
        }

        /**
         * With a null listener the tap is ignored.
         */
        void onFlashcardImageClicked() {
            if (listener != null) {
                listener.onSuggestedFlashcardClick(flashcard);
            }
        }
    }

    interface OnSuggestedFlashcardListener {
        void onSuggestedFlashcardClick(FlashcardModel flashcard);
    }

}
