/*
 * Binds the know/don't-know layout to its fragment: it looks up each required view by id, casts it
 * into the fragment's field, and wires debouncing click listeners that forward to the fragment's
 * handlers. The clickable views are also kept here so unbind can detach their listeners and clear
 * the fragment's fields; after that the binding cannot be used again.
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

public class KnowDontKnowModeFragment_ViewBinding implements Unbinder {
  private KnowDontKnowModeFragment target;

  private View showAnswerView;

  private View positiveView;

  private View negativeView;

  @UiThread
  public KnowDontKnowModeFragment_ViewBinding(final KnowDontKnowModeFragment target,
                                              View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, IdRes.btnShowAnswer, "field 'btnShowAnswer' and method 'onShowAnswerClick'");
    target.btnShowAnswer = Utils.castView(view, IdRes.btnShowAnswer, "field 'btnShowAnswer'", Button.class);
    showAnswerView = view;
    // The debouncing listener ignores a second click that arrives before the first one's reset, so
    // a double tap does not post two events.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowAnswerClick();
      }
    });
    target.llAnswerButtonsContainer = Utils.findRequiredViewAsType(source, IdRes.llAnswerButtonsContainer, "field 'llAnswerButtonsContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, IdRes.btnAnswerPositive, "field 'btnAnswerPositive' and method 'onPositiveAnswerClick'");
    target.btnAnswerPositive = Utils.castView(view, IdRes.btnAnswerPositive, "field 'btnAnswerPositive'", Button.class);
    positiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPositiveAnswerClick();
      }
    });
    view = Utils.findRequiredView(source, IdRes.btnAnswerNegative, "field 'btnAnswerNegative' and method 'onNegativeAnswerClick'");
    target.btnAnswerNegative = Utils.castView(view, IdRes.btnAnswerNegative, "field 'btnAnswerNegative'", Button.class);
    negativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNegativeAnswerClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowDontKnowModeFragment target = this.target;
    // A second unbind call throws rather than silently passing, because the first call nulls
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnShowAnswer = null;
    target.llAnswerButtonsContainer = null;
    target.btnAnswerPositive = null;
    target.btnAnswerNegative = null;

    showAnswerView.setOnClickListener(null);
    showAnswerView = null;
    positiveView.setOnClickListener(null);
    positiveView = null;
    negativeView.setOnClickListener(null);
    negativeView = null;
  }
}
