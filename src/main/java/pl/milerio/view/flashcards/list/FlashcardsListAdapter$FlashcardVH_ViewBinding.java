/*
 * Binds the flashcard row's views to a FlashcardVH and wires three of them to its click handlers;
 * unbind undoes all of it. The constructor looks up each required view in source by id and casts
 * it into the holder's field. For the image, favourite and remove views it also keeps the view
 * here so that unbind can detach its listener. unbind may run only once, because a second call
 * throws.
 */
package pl.milerio.view.flashcards.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;
import pl.milerio.component.recycler.swipe.SwipeRevealLayout;

public class FlashcardsListAdapter$FlashcardVH_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private FlashcardsListAdapter.FlashcardVH target;

  /**
   * The views that carry a click listener are kept only so that unbind can detach it.
   */
  private View imageClickView;

  private View favoriteClickView;

  private View removeClickView;

  @UiThread
  public FlashcardsListAdapter$FlashcardVH_ViewBinding(final FlashcardsListAdapter.FlashcardVH target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description text when the id is absent from source, so
    // every view named here must exist in the row layout.
    view = Utils.findRequiredView(source, IdRes.ivFlashcardImage, "field 'ivFlashcardImage' and method 'onFlashcardImageClicked'");
    target.ivFlashcardImage = Utils.castView(view, IdRes.ivFlashcardImage, "field 'ivFlashcardImage'", ImageView.class);
    imageClickView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a rapid double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFlashcardImageClicked();
      }
    });
    target.tvFlashcardQuestion = Utils.findRequiredViewAsType(source, IdRes.tvFlashcardQuestion, "field 'tvFlashcardQuestion'", TextView.class);
    target.tvFlashcardAnswer = Utils.findRequiredViewAsType(source, IdRes.tvFlashcardAnswer, "field 'tvFlashcardAnswer'", TextView.class);
    view = Utils.findRequiredView(source, IdRes.ibFavorite, "field 'ibFavorite' and method 'setIbFavoriteClicked'");
    target.ibFavorite = Utils.castView(view, IdRes.ibFavorite, "field 'ibFavorite'", AppCompatImageButton.class);
    favoriteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setIbFavoriteClicked();
      }
    });
    view = Utils.findRequiredView(source, IdRes.ibRemove, "field 'ibRemove' and method 'setIbRemoveClicked'");
    target.ibRemove = Utils.castView(view, IdRes.ibRemove, "field 'ibRemove'", AppCompatImageButton.class);
    removeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setIbRemoveClicked();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, IdRes.progressBar, "field 'progressBar'", ProgressBar.class);
    target.cvFlashcardContainer = Utils.findRequiredViewAsType(source, IdRes.cvFlashcardContainer, "field 'cvFlashcardContainer'", CardView.class);
    target.swipe = Utils.findRequiredViewAsType(source, IdRes.swipe, "field 'swipe'", SwipeRevealLayout.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, IdRes.ivStatus, "field 'ivStatus'", ImageView.class);
    target.ivReorder = Utils.findRequiredViewAsType(source, IdRes.ivReorder, "field 'ivReorder'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlashcardsListAdapter.FlashcardVH target = this.target;
    // A second call finds target already null and throws instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFlashcardImage = null;
    target.tvFlashcardQuestion = null;
    target.tvFlashcardAnswer = null;
    target.ibFavorite = null;
    target.ibRemove = null;
    target.progressBar = null;
    target.cvFlashcardContainer = null;
    target.swipe = null;
    target.ivStatus = null;
    target.ivReorder = null;

    // Listeners are cleared before the references are dropped, so the views no longer call back
    // into the released holder.
    imageClickView.setOnClickListener(null);
    imageClickView = null;
    favoriteClickView.setOnClickListener(null);
    favoriteClickView = null;
    removeClickView.setOnClickListener(null);
    removeClickView = null;
  }
}
