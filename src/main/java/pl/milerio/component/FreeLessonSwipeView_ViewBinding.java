/*
 * Connects FreeLessonSwipeView to its layout. It assigns the swipe panel and title fields by id
 * and routes the more and close buttons to btnMoreClick and btnBannerClose. The button views are
 * kept so unbind can detach their listeners.
 */
package pl.milerio.component;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class FreeLessonSwipeView_ViewBinding implements Unbinder {
  private FreeLessonSwipeView target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View btnMoreView;

  private View btnBannerCloseView;

  @UiThread
  public FreeLessonSwipeView_ViewBinding(FreeLessonSwipeView target, View source) {
    this.target = target;

    target.svPromo = Utils.findRequiredViewAsType(source, IdRes.svPromo, "field 'svPromo'", SwipeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, IdRes.tvTitle, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, IdRes.btnMore, "method 'btnMoreClick'");
    btnMoreView = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable step runs, so
    // a rapid double tap reaches btnMoreClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnMoreClick();
      }
    });
    view = Utils.findRequiredView(source, IdRes.btnBannerClose, "method 'btnBannerClose'");
    btnBannerCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBannerClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeLessonSwipeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svPromo = null;
    target.tvTitle = null;

    // The click listeners are removed before the references are dropped, so the buttons no longer
    // call into the released target.
    btnMoreView.setOnClickListener(null);
    btnMoreView = null;
    btnBannerCloseView.setOnClickListener(null);
    btnBannerCloseView = null;
  }
}
