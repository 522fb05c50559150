/*
 * Assigns the fragment's container, progress bar and list fields from its inflated layout and
 * clears them in unbind. The fragment's loading and result callbacks rely on these fields being
 * set.
 */
package pl.milerio.view.suggestedFlashcards;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import pl.milerio.base.IdRes;

public class SuggestedFlashcardsFragment_ViewBinding implements Unbinder {
	private SuggestedFlashcardsFragment target;

	@UiThread
	public SuggestedFlashcardsFragment_ViewBinding(SuggestedFlashcardsFragment target, View source) {
		this.target = target;

		// Each lookup throws, naming the field, if the id is missing or the view has another type.
		target.rlBase = butterknife.internal.Utils.findRequiredViewAsType(source, IdRes.rlBase, "field 'rlBase'", RelativeLayout.class);
		target.progressBar = butterknife.internal.Utils.findRequiredViewAsType(source, IdRes.progressBar, "field 'progressBar'", ProgressBar.class);
		target.rvSuggestedFlashcards = butterknife.internal.Utils.findRequiredViewAsType(source, IdRes.rvSuggestedFlashcards,
				"field 'rvSuggestedFlashcards'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SuggestedFlashcardsFragment target = this.target;
		// Unbinding twice throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rlBase = null;
		target.progressBar = null;
		target.rvSuggestedFlashcards = null;
	}
}
