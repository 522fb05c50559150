package pl.milerio.view.lesson.create.existing;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.c.d_2;

import de.hdodenhof.circleimageview.CircleImageView;

import pl.milerio.base.IdRes;

/**
 * Fills ContentViewHolder's views from the item view and sends ibMore clicks to onMoreClick.
 */
public class ExistingLessonItem$ContentViewHolder_ViewBinding implements Unbinder {
  private ExistingLessonItem.ContentViewHolder target;

  private View moreButtonView;

  @UiThread
  public ExistingLessonItem$ContentViewHolder_ViewBinding(final ExistingLessonItem.ContentViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvName = d_2.c(source, IdRes.tvName, "field 'tvName'", TextView.class);
    target.tvFlashcardsCount = d_2.c(source, IdRes.tvFlashcardsCount, "field 'tvFlashcardsCount'", TextView.class);
    target.ivLessonImage = d_2.c(source, IdRes.ivLessonImage, "field 'ivLessonImage'", ImageView.class);
    target.civLang1 = d_2.c(source, IdRes.civLang1, "field 'civLang1'", CircleImageView.class);
    target.civLang2 = d_2.c(source, IdRes.civLang2, "field 'civLang2'", CircleImageView.class);
    view = d_2.a(source, IdRes.ibMore, "field 'ibMore' and method 'onMoreClick'");
    target.ibMore = d_2.a(view, IdRes.ibMore, "field 'ibMore'", ImageButton.class);
    // The looked-up view is kept so that unbind removes the click listener from the same view it
    // was set on.
    moreButtonView = view;
    view.setOnClickListener(new butterknife.c.b() {
      @Override
      public void a(View p0) {
        target.onMoreClick();
      }
    });
  }

  /**
   * Single use. The target is cleared first, so a second call throws IllegalStateException.
   * Clearing the fields and the listener leaves holder and views with no references to each other.
   */
  @Override
  @CallSuper
  public void unbind() {
    ExistingLessonItem.ContentViewHolder target = this.target;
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
