/*
 * Shows suggested flashcards as rows with the question image, the question text and the first
 * answer, and forwards add and remove clicks to a FlashcardActionListener. One adding flag covers
 * the whole list. The first add click sets it and rebinds every row, so all rows show a shimmer
 * placeholder and further add clicks are ignored until setAdding(false) is called.
 */
package pl.milerio.view.suggestedFlashcards;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.squareup.picasso.Picasso;

import app.util.AnalyticsTracker;

import pl.milerio.base.ColorResources;
import pl.milerio.base.DrawableResources;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.component.adapter.ItemAdapter;
import pl.milerio.component.adapter.ItemViewHolder;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.PageModel;

public class SuggestedFlashcardsAdapter extends ItemAdapter<FlashcardModel, SuggestedFlashcardsAdapter.FlashcardVH> {
	private final FlashcardActionListener listener;
	/**
	 * Shared by all rows, not kept per item; it is reset only through setAdding.
	 */
	private boolean adding;

	public SuggestedFlashcardsAdapter(Context context, FlashcardActionListener callback) {
		super(context);
		this.listener = callback;
	}

	@Override
	protected void bindItem(FlashcardVH holder, int position) {
		FlashcardModel flashcardModel = getItem(position);
		final PageModel question = flashcardModel.getQuestion();
		String image = question.getImage();

		Context context = holder.getItemView().getContext();
		// A null or empty image URL gets the no_photo drawable; the colour overlay is applied in
		// both cases.
		if (!TextUtils.isEmpty(image)) {
			Picasso.get()
					.load(image)
					.into(holder.ivFlashcardImage);
		} else {
			holder.ivFlashcardImage.setImageResource(DrawableResources.no_photo);
		}
		holder.ivFlashcardImage.setColorFilter(ContextCompat.getColor(context, ColorResources.image_overlay));
		holder.tvFlashcardQuestion.setText(question.getText());
		// Each item needs at least one answer, and only the first one is shown.
		PageModel answer = flashcardModel.getAnswers().get(0);
		holder.tvFlashcardAnswer.setText(answer.getText());
		// The lambda captures the position from this bind, so it reports the row's position as of
		// its last bind.
		holder.btnAddSuggested.setOnClickListener(view -> {
			if (!adding) {
				adding = true;
				listener.onAddSuggested(getItem(position), position);
				// Rebinding every row switches each one to the shimmer placeholder.
				notifyDataSetChanged();
			}
		});
		holder.btnRemoveSuggested.setOnClickListener(view -> listener.onRemoveSuggested(getItem(position), position));

		// The shimmer is started only when shown, and the swap keeps exactly one of placeholder
		// and content visible.
		if (adding) {
			holder.shimmerFrameLayout.startShimmer();
			holder.llFlashcard.setVisibility(View.GONE);
			holder.shimmerFrameLayout.setVisibility(View.VISIBLE);
		} else {
			holder.shimmerFrameLayout.setVisibility(View.GONE);
			holder.llFlashcard.setVisibility(View.VISIBLE);
		}

		// Fires on every bind, so scrolling and each notifyDataSetChanged record it again.
		AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.FLASHCARDS_LIST, AnalyticsTracker.Action.SHOW, "Show suggested",
				"flashcards_list_show_show_suggested", null);
	}

	@Override
	public void onBindViewHolder(FlashcardVH holder, int position) {
		// The tag is set before binding so the row view carries its current adapter position.
		holder.itemView.setTag(position);
		bindItem(holder, position);
	}


	@Override
	public FlashcardVH onCreateViewHolder(ViewGroup parent, int viewType) {
		return new FlashcardVH(inflateItemView(LayoutIds.suggested_flashcard_list_item, parent));
	}

	public void setAdding(boolean adding) {
		this.adding = adding;
	}

	public class FlashcardVH extends ItemViewHolder {

		@BindView(IdRes.shimmerFrameLayout)
		ShimmerFrameLayout shimmerFrameLayout;
		@BindView(IdRes.ivFlashcardImage)
		ImageView ivFlashcardImage;
		@BindView(IdRes.tvFlashcardQuestion)
		TextView tvFlashcardQuestion;
		@BindView(IdRes.tvFlashcardAnswer)
		TextView tvFlashcardAnswer;
		@BindView(IdRes.cardView)
		CardView cardView;
		@BindView(IdRes.llFlashcard)
		LinearLayout llFlashcard;
		@BindView(IdRes.btnRemoveSuggested)
		ImageButton btnRemoveSuggested;
		@BindView(IdRes.btnAddSuggested)
		ImageButton btnAddSuggested;

		FlashcardVH(View itemView) {
			super(itemView);
		}
	}
}
