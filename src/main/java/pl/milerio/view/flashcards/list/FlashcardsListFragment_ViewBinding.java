/*
 * Wires a FlashcardsListFragment to its inflated views. The constructor looks up five required
 * views into the fragment's fields and puts a debounced click listener on the add button, which
 * calls onAddFlashcardClicked. unbind reverses this, may run only once per binding, and leaves the
 * fragment's view fields null.
 */
package pl.milerio.view.flashcards.list;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class FlashcardsListFragment_ViewBinding implements Unbinder {
  private FlashcardsListFragment target;

  /**
   * Kept only so unbind can detach the click listener from the add button.
   */
  private View addFlashcardView;

  @UiThread
  public FlashcardsListFragment_ViewBinding(final FlashcardsListFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the id is absent from source, so the
    // layout must contain every bound id.
    target.pbLoading = Utils.findRequiredViewAsType(source, IdRes.pbLoading, "field 'pbLoading'", ProgressBar.class);
    target.rvFlashcards = Utils.findRequiredViewAsType(source, IdRes.rvFlashcards, "field 'rvFlashcards'", RecyclerView.class);
    target.tvFlashcardEmpty = Utils.findRequiredViewAsType(source, IdRes.tvFlashcardEmpty, "field 'tvFlashcardEmpty'", TextView.class);
    target.vFlashcardsContent = Utils.findRequiredView(source, IdRes.vFlashcardsContent, "field 'vFlashcardsContent'");
    target.flSuggestedFlashcards = Utils.findRequiredViewAsType(source, IdRes.flSuggestedFlashcards, "field 'flSuggestedFlashcards'", FrameLayout.class);
    view = Utils.findRequiredView(source, IdRes.fabAddFlashcard, "method 'onAddFlashcardClicked'");
    addFlashcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddFlashcardClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FlashcardsListFragment target = this.target;
    // A second unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbLoading = null;
    target.rvFlashcards = null;
    target.tvFlashcardEmpty = null;
    target.vFlashcardsContent = null;
    target.flSuggestedFlashcards = null;

    addFlashcardView.setOnClickListener(null);
    addFlashcardView = null;
  }
}
