/*
 * Links TutorialDialogFragment's image, title and description fields to views found by id in the
 * dialog layout. It also forwards clicks on the content container to onDialogContentClick. unbind
 * clears those fields and removes the click listener.
 */
package pl.milerio.view.flashcards.quiz.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class TutorialDialogFragment_ViewBinding implements Unbinder {
  private TutorialDialogFragment target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View viewFirstAnswerMainView;

  @UiThread
  public TutorialDialogFragment_ViewBinding(final TutorialDialogFragment target, View source) {
    this.target = target;

    View view;
    target.ivDialogImage = Utils.findRequiredViewAsType(source, IdRes.ivDialogImage, "field 'ivDialogImage'", ImageView.class);
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, IdRes.tvDialogTitle, "field 'tvDialogTitle'", TextView.class);
    target.tvDialogDesc = Utils.findRequiredViewAsType(source, IdRes.tvDialogDesc, "field 'tvDialogDesc'", TextView.class);
    // The error text names the method, because this view is looked up only to attach its click
    // handler.
    view = Utils.findRequiredView(source, IdRes.llFirstAnswerMainView, "method 'onDialogContentClick'");
    viewFirstAnswerMainView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap calls
    // onDialogContentClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDialogContentClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorialDialogFragment target = this.target;
    // A second unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDialogImage = null;
    target.tvDialogTitle = null;
    target.tvDialogDesc = null;

    // Removing the listener stops the view from keeping the fragment reachable through the
    // anonymous listener.
    viewFirstAnswerMainView.setOnClickListener(null);
    viewFirstAnswerMainView = null;
  }
}
