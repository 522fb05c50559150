/*
 * Assigns NativeLanguageFragment's views from the inflated layout by id and wires the Next button
 * to onNextClick through a debouncing listener; unbind undoes each assignment and removes the
 * listener.
 */
package pl.milerio.view.language.grid;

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

public class NativeLanguageFragment_ViewBinding implements Unbinder {
  private NativeLanguageFragment target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View btnNextView;

  @UiThread
  public NativeLanguageFragment_ViewBinding(final NativeLanguageFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field if the id is missing or the view has another type.
    target.rvLanguages = Utils.findRequiredViewAsType(source, IdRes.rvLanguages, "field 'rvLanguages'", RecyclerView.class);
    view = Utils.findRequiredView(source, IdRes.btnNext, "field 'btnNext' and method 'onNextClick'");
    target.btnNext = Utils.castView(view, IdRes.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not call onNextClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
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
    NativeLanguageFragment target = this.target;
    // A second unbind fails instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLanguages = null;
    target.btnNext = null;
    target.pbLoading = null;
    target.toolbar = null;
    target.tvStepCount = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
