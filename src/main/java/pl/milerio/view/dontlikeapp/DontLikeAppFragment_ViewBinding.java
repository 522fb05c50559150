/*
 * Connects the dislike-feedback fragment to its inflated layout. The constructor looks up each
 * required view by id, assigns it to the fragment's fields and wires the send button to
 * onSendClick. unbind reverses this by clearing the fields and the click listener, and it may run
 * only once.
 */
package pl.milerio.view.dontlikeapp;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import pl.milerio.base.IdRes;

public class DontLikeAppFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private DontLikeAppFragment target;

  /**
   * Kept separately so unbind can still remove the click listener after the fragment's btnSend
   * field has been cleared.
   */
  private View sendButtonView;

  @UiThread
  public DontLikeAppFragment_ViewBinding(DontLikeAppFragment target, View source) {
    this.target = target;

    View view;
    target.pbProgress = Utils.findRequiredViewAsType(source, IdRes.pbProgress, "field 'pbProgress'", ProgressBar.class);
    target.etErrorDescription = Utils.findRequiredViewAsType(source, IdRes.etErrorDescription, "field 'etErrorDescription'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, IdRes.etEmail, "field 'etEmail'", EditText.class);
    target.tilErrorDescription = Utils.findRequiredViewAsType(source, IdRes.tilErrorDescription, "field 'tilErrorDescription'", TextInputLayout.class);
    target.tilEmail = Utils.findRequiredViewAsType(source, IdRes.tilEmail, "field 'tilEmail'", TextInputLayout.class);
    view = Utils.findRequiredView(source, IdRes.btnSend, "field 'btnSend' and method 'onSendClick'");
    target.btnSend = Utils.castView(view, IdRes.btnSend, "field 'btnSend'", Button.class);
    sendButtonView = view;
    // The listener is debounced, so rapid repeated taps do not send several reports.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DontLikeAppFragment target = this.target;
    // Throws rather than passing silently, so a double unbind is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbProgress = null;
    target.etErrorDescription = null;
    target.etEmail = null;
    target.tilErrorDescription = null;
    target.tilEmail = null;
    target.btnSend = null;

    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
  }
}
