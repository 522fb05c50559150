/*
 * Connects the cleaning-rounds dialog's layout to its fields and click handlers. Each option has
 * two clickable views, the radio button itself and a second view (vRounds or vNever), and both
 * call the same handler. unbind() clears the three fields and detaches all four click listeners,
 * and it throws if called twice.
 */
package pl.milerio.dialogs;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class CleaningRoundsDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind(), which is how a repeated call is detected.
   */
  private CleaningRoundsDialogFragment target;

  private View rbRoundsView;

  private View rbNeverView;

  /**
   * vRounds and vNever are bound only to methods, so the dialog has no field for them. These
   * references are what unbind() uses to remove their listeners.
   */
  private View vRoundsView;

  private View vNeverView;

  @UiThread
  public CleaningRoundsDialogFragment_ViewBinding(final CleaningRoundsDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so a missing option view fails while
    // binding rather than on first click.
    view = Utils.findRequiredView(source, IdRes.rbRounds, "field 'rbRounds' and method 'onRoundsClicked'");
    target.rbRounds = Utils.castView(view, IdRes.rbRounds, "field 'rbRounds'", RadioButton.class);
    rbRoundsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRoundsClicked();
      }
    });
    view = Utils.findRequiredView(source, IdRes.rbNever, "field 'rbNever' and method 'onNeverClicked'");
    target.rbNever = Utils.castView(view, IdRes.rbNever, "field 'rbNever'", RadioButton.class);
    rbNeverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNeverClicked();
      }
    });
    // npRounds gets no listener; the dialog reads its value only when its OK button is pressed.
    target.npRounds = Utils.findRequiredViewAsType(source, IdRes.npRounds, "field 'npRounds'", NumberPicker.class);
    view = Utils.findRequiredView(source, IdRes.vRounds, "method 'onRoundsClicked'");
    vRoundsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRoundsClicked();
      }
    });
    view = Utils.findRequiredView(source, IdRes.vNever, "method 'onNeverClicked'");
    vNeverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNeverClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CleaningRoundsDialogFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference before detaching means the null check above rejects any later
    // unbind().
    this.target = null;

    target.rbRounds = null;
    target.rbNever = null;
    target.npRounds = null;

    // The listeners hold the target, so they are removed along with the stored views.
    rbRoundsView.setOnClickListener(null);
    rbRoundsView = null;
    rbNeverView.setOnClickListener(null);
    rbNeverView = null;
    vRoundsView.setOnClickListener(null);
    vRoundsView = null;
    vNeverView.setOnClickListener(null);
    vNeverView = null;
  }
}
