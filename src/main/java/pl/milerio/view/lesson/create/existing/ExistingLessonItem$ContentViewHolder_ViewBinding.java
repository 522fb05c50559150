/*
 * Binds the views of an ExistingLessonItem content row to the holder's fields by id, and sends
 * clicks on the more button to onMoreClick. ButterKnife.bind finds this class by its name and runs
 * the constructor once per holder; unbind undoes each assignment.
 */
package pl.milerio.view.lesson.create.existing;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import pl.milerio.base.IdRes;

public class ExistingLessonItem$ContentViewHolder_ViewBinding implements Unbinder {
  private ExistingLessonItem.ContentViewHolder target;

  /**
   * Kept here because unbind nulls target.ibMore first and still has to remove the click listener
   * from this view.
   */
  private View moreButtonView;

  @UiThread
  public ExistingLessonItem$ContentViewHolder_ViewBinding(final ExistingLessonItem.ContentViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, IdRes.tvName, "field 'tvName'", TextView.class);
    target.tvFlashcardsCount = Utils.findRequiredViewAsType(source, IdRes.tvFlashcardsCount, "field 'tvFlashcardsCount'", TextView.class);
    target.ivLessonImage = Utils.findRequiredViewAsType(source, IdRes.ivLessonImage, "field 'ivLessonImage'", ImageView.class);
    target.civLang1 = Utils.findRequiredViewAsType(source, IdRes.civLang1, "field 'civLang1'", CircleImageView.class);
    target.civLang2 = Utils.findRequiredViewAsType(source, IdRes.civLang2, "field 'civLang2'", CircleImageView.class);
    // Throws if the layout has no view with this id. The quoted text only appears in that error
    // message.
    view = Utils.findRequiredView(source, IdRes.ibMore, "field 'ibMore' and method 'onMoreClick'");
    target.ibMore = Utils.castView(view, IdRes.ibMore, "field 'ibMore'", ImageButton.class);
    moreButtonView = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled, so onMoreClick does not fire twice for a double tap.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExistingLessonItem.ContentViewHolder target = this.target;
    // A second call to unbind fails here because target was cleared by the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvName = null;
    target.tvFlashcardsCount = null;
    target.ivLessonImage = null;
    target.civLang1 = null;
    target.civLang2 = null;
    target.ibMore = null;

    moreButtonView.setOnClickListener(null);
    moreButtonView = null;
  }
}
