/*
 * Binds the report dialog's layout views to its fields and later releases them. The constructor
 * looks up each view by id and type. unbind sets the same fields to null and clears its target, so
 * a second unbind throws.
 */
package pl.milerio.dialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import pl.milerio.base.IdRes;

public class ReportErrorDialogFragment_ViewBinding implements Unbinder {
  private ReportErrorDialogFragment target;

  @UiThread
  public ReportErrorDialogFragment_ViewBinding(ReportErrorDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, naming the quoted field in the message.
    target.llErrorContent = Utils.findRequiredViewAsType(source, IdRes.llErrorContent, "field 'llErrorContent'", LinearLayout.class);
    target.tilErrorDescription = Utils.findRequiredViewAsType(source, IdRes.tilErrorDescription, "field 'tilErrorDescription'", TextInputLayout.class);
    target.etErrorDescription = Utils.findRequiredViewAsType(source, IdRes.etErrorDescription, "field 'etErrorDescription'", AppCompatEditText.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, IdRes.pbProgress, "field 'pbProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportErrorDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target marks the binding as used, which the null check above enforces on the
    // next call.
    this.target = null;

    target.llErrorContent = null;
    target.tilErrorDescription = null;
    target.etErrorDescription = null;
    target.pbProgress = null;
  }
}
