/*
 * Connects InstantAppFragment to its inflated view. The constructor fills the grid, Next button,
 * spinner, toolbar and step-counter fields and sends Next taps to onNextClick. unbind clears every
 * field and the listener. Calling unbind a second time throws.
 */
package pl.milerio.view.instantapp;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class InstantAppFragment_ViewBinding implements Unbinder {
  private InstantAppFragment target;

  private View btnNextView;

  @UiThread
  public InstantAppFragment_ViewBinding(final InstantAppFragment target, View source) {
    this.target = target;

    View view;
    target.rvLanguages = Utils.findRequiredViewAsType(source, IdRes.rvLanguages, "field 'rvLanguages'", RecyclerView.class);
    // btnNext is both a field and a click target. The view is found once, cast to Button for the
    // field and kept as btnNextView so unbind can detach its listener.
    view = Utils.findRequiredView(source, IdRes.btnNext, "field 'btnNext' and method 'onNextClick'");
    target.btnNext = Utils.castView(view, IdRes.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    // Debouncing drops a repeat tap that arrives before it re-enables, so one quick double tap
    // starts a single quiz.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNextClick();
      }
    });
    target.pbLoading = Utils.findRequiredViewAsType(source, IdRes.pbLoading, "field 'pbLoading'", ProgressBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, IdRes.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvStepCount = Utils.findRequiredViewAsType(source, IdRes.tvStepCount, "field 'tvStepCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstantAppFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLanguages = null;
    target.btnNext = null;
    target.pbLoading = null;
    target.toolbar = null;
    target.tvStepCount = null;

    // Removing the listener drops the reference to the fragment that the listener captured as
    // target.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
