/*
 * Binds the edit-text dialog's two views, etText and tilText, to its fields, failing at once if
 * either id is missing or has another type. Neither view gets a listener, so unbind() only nulls
 * the two fields, and a second call throws IllegalStateException.
 */
package pl.milerio.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import pl.milerio.base.IdRes;

public class EditTextDialogFragment_ViewBinding implements Unbinder {
  private EditTextDialogFragment target;

  @UiThread
  public EditTextDialogFragment_ViewBinding(EditTextDialogFragment target, View source) {
    this.target = target;

    target.etText = Utils.findRequiredViewAsType(source, IdRes.etText, "field 'etText'", AppCompatEditText.class);
    target.tilText = Utils.findRequiredViewAsType(source, IdRes.tilText, "field 'tilText'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditTextDialogFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.etText = null;
    target.tilText = null;
  }
}
