/*
 * Connects the view holder of a suggested-flashcard row to the views of its item layout, so the
 * adapter's bind code can use those fields directly. The constructor resolves all eight ids
 * against the inflated row and assigns them. unbind detaches them again and succeeds only once per
 * binding.
 */
package pl.milerio.view.suggestedFlashcards;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.facebook.shimmer.ShimmerFrameLayout;

import pl.milerio.base.IdRes;

/**
 * Binds each FlashcardVH field to the view with the matching id in the item layout. The references
 * are held until unbind() clears them.
 */
public class SuggestedFlashcardsAdapter$FlashcardVH_ViewBinding implements Unbinder {

	/**
	 * Null after unbind; unbind checks it to refuse a second call.
	 */
	private SuggestedFlashcardsAdapter.FlashcardVH target;

	@UiThread
	public SuggestedFlashcardsAdapter$FlashcardVH_ViewBinding(SuggestedFlashcardsAdapter.FlashcardVH target, View source) {
		this.target = target;

		// Each lookup throws, naming the field, when the id is missing from the row or the view
		// has another type. A layout change therefore shows up here, not as a null field later in
		// bindItem.
		target.shimmerFrameLayout = butterknife.internal.Utils.findRequiredViewAsType(source, IdRes.shimmerFrameLayout,
				"field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
		target.ivFlashcardImage = butterknife.internal.Utils.findRequiredViewAsType(source, IdRes.ivFlashcardImage,
				"field 'ivFlashcardImage'", ImageView.class);
		target.tvFlashcardQuestion = butterknife.internal.Utils.findRequiredViewAsType(source, IdRes.tvFlashcardQuestion,
				"field 'tvFlashcardQuestion'", TextView.class);
		target.tvFlashcardAnswer = butterknife.internal.Utils.findRequiredViewAsType(source, IdRes.tvFlashcardAnswer,
				"field 'tvFlashcardAnswer'", TextView.class);
		target.cardView = butterknife.internal.Utils.findRequiredViewAsType(source, IdRes.cardView,
				"field 'cardView'", CardView.class);
		target.llFlashcard = butterknife.internal.Utils.findRequiredViewAsType(source, IdRes.llFlashcard, "field 'llFlashcard'",
				LinearLayout.class);
		target.btnRemoveSuggested = butterknife.internal.Utils.findRequiredViewAsType(source, IdRes.btnRemoveSuggested,
				"field 'btnRemoveSuggested'", ImageButton.class);
		target.btnAddSuggested = butterknife.internal.Utils.findRequiredViewAsType(source, IdRes.btnAddSuggested,
				"field 'btnAddSuggested'", ImageButton.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SuggestedFlashcardsAdapter.FlashcardVH target = this.target;
		// A second unbind throws IllegalStateException instead of clearing again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The target reference is dropped before the fields are nulled, so the binding no longer
		// holds the row holder.
		this.target = null;

		target.shimmerFrameLayout = null;
		target.ivFlashcardImage = null;
		target.tvFlashcardQuestion = null;
		target.tvFlashcardAnswer = null;
		target.cardView = null;
		target.llFlashcard = null;
		target.btnRemoveSuggested = null;
		target.btnAddSuggested = null;
	}
}
