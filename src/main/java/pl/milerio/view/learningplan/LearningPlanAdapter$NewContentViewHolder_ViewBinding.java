/*
 * Butter Knife view binding for a new-content flashcard row. It fills the holder's question,
 * answer, image, progress bar and swipe layout fields and both action buttons, throwing if any id
 * is missing or has another type. The favorite and remove buttons get debouncing click listeners
 * that call setIbFavoriteClicked and setIbRemoveClicked on the holder. Their views are kept in
 * fields so unbind can detach those listeners. unbind must run once; a second call throws because
 * the target is already null.
 */
package pl.milerio.view.learningplan;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;
import pl.milerio.component.recycler.swipe.SwipeRevealLayout;

public class LearningPlanAdapter$NewContentViewHolder_ViewBinding implements Unbinder {
  private LearningPlanAdapter.NewContentViewHolder target;

  private View favoriteView;

  private View removeView;

  @UiThread
  public LearningPlanAdapter$NewContentViewHolder_ViewBinding(
      final LearningPlanAdapter.NewContentViewHolder target, View source) {
    this.target = target;

    target.tvFlashcardQuestion = Utils.findRequiredViewAsType(source, IdRes.tvFlashcardQuestion, "field 'tvFlashcardQuestion'", TextView.class);
    target.tvFlashcardAnswer = Utils.findRequiredViewAsType(source, IdRes.tvFlashcardAnswer, "field 'tvFlashcardAnswer'", TextView.class);
    target.ivFlashcardImage = Utils.findRequiredViewAsType(source, IdRes.ivFlashcardImage, "field 'ivFlashcardImage'", ImageView.class);
    View view;
    // findRequiredView plus castView is used here because the plain View is also needed to attach
    // the click listener and to keep for unbind.
    view = Utils.findRequiredView(source, IdRes.ibFavorite, "field 'ibFavorite' and method 'setIbFavoriteClicked'");
    target.ibFavorite = Utils.castView(view, IdRes.ibFavorite, "field 'ibFavorite'", AppCompatImageButton.class);
    favoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setIbFavoriteClicked();
      }
    });
    view = Utils.findRequiredView(source, IdRes.ibRemove, "field 'ibRemove' and method 'setIbRemoveClicked'");
    target.ibRemove = Utils.castView(view, IdRes.ibRemove, "field 'ibRemove'", AppCompatImageButton.class);
    removeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setIbRemoveClicked();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, IdRes.progressBar, "field 'progressBar'", ProgressBar.class);
    target.swipe = Utils.findRequiredViewAsType(source, IdRes.swipe, "field 'swipe'", SwipeRevealLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearningPlanAdapter.NewContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFlashcardQuestion = null;
    target.tvFlashcardAnswer = null;
    target.ivFlashcardImage = null;
    target.ibFavorite = null;
    target.ibRemove = null;
    target.progressBar = null;
    target.swipe = null;

    // Removing the listeners drops the anonymous listeners, which reference the holder, so a later
    // click cannot reach a cleared holder.
    favoriteView.setOnClickListener(null);
    favoriteView = null;
    removeView.setOnClickListener(null);
    removeView = null;
  }
}
