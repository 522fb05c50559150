/*
 * Connects the lookup layout's previous and next buttons to the fragment. Each button is looked up
 * by id, stored in the fragment's field and given a debouncing click listener that calls
 * onPreviousClick or onNextClick. unbind reverses this once, detaching the listeners and clearing
 * the fields.
 */
package pl.milerio.view.flashcards.quiz.modes;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class LookupModeFragment_ViewBinding implements Unbinder {
  private LookupModeFragment target;

  private View previousView;

  private View nextView;

  @UiThread
  public LookupModeFragment_ViewBinding(final LookupModeFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the message string names the field and its handler.
    view = Utils.findRequiredView(source, IdRes.btnPrevious, "field 'btnPrevious' and method 'onPreviousClick'");
    target.btnPrevious = Utils.castView(view, IdRes.btnPrevious, "field 'btnPrevious'", Button.class);
    previousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPreviousClick();
      }
    });
    view = Utils.findRequiredView(source, IdRes.btnNext, "field 'btnNext' and method 'onNextClick'");
    target.btnNext = Utils.castView(view, IdRes.btnNext, "field 'btnNext'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LookupModeFragment target = this.target;
    // Guards against a repeated unbind, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPrevious = null;
    target.btnNext = null;

    previousView.setOnClickListener(null);
    previousView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
