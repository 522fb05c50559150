/*
 * Binds the multiple-choice layout to its fragment. The next button gets a debouncing click
 * listener that calls onNextClick, and the answers container is stored for the fragment to fill
 * with radio buttons. unbind, allowed once, detaches the listener and clears both fields.
 */
package pl.milerio.view.flashcards.quiz.modes;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class OneFromManyModeFragment_ViewBinding implements Unbinder {
  private OneFromManyModeFragment target;

  private View nextView;

  @UiThread
  public OneFromManyModeFragment_ViewBinding(final OneFromManyModeFragment target,
                                             View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, IdRes.btnNext, "field 'btnNext' and method 'onNextClick'");
    target.btnNext = Utils.castView(view, IdRes.btnNext, "field 'btnNext'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClick();
      }
    });
    // Typed lookup that throws if the container id is absent or the view is not a LinearLayout.
    target.llAnswersContainer = Utils.findRequiredViewAsType(source, IdRes.llAnswersContainer, "field 'llAnswersContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OneFromManyModeFragment target = this.target;
    // A repeated unbind throws because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.llAnswersContainer = null;

    nextView.setOnClickListener(null);
    nextView = null;
  }
}
