/*
 * Connects CreateFolderDialogFragment to its inflated layout. The constructor looks up the name
 * field, its input layout, the OK button and the progress bar by id, writes them into the
 * fragment's fields, and attaches click listeners that call btnOkClick and btnCancelClick. unbind
 * reverses this and may be called only once per binding.
 */
package pl.milerio.dialogs.createfolder;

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

public class CreateFolderDialogFragment_ViewBinding implements Unbinder {
  private CreateFolderDialogFragment target;

  /**
   * The clicked views are kept so unbind can detach their listeners; the cancel button has no
   * field in the fragment, only this reference.
   */
  private View btnOkView;

  private View btnCancelView;

  @UiThread
  public CreateFolderDialogFragment_ViewBinding(final CreateFolderDialogFragment target,
      View source) {
    this.target = target;

    // Required lookups throw if the id is missing from the layout or the view has another type, so
    // a layout change fails at bind time.
    target.etFolderName = Utils.findRequiredViewAsType(source, IdRes.etFolderName, "field 'etFolderName'", EditText.class);
    target.tilFolderName = Utils.findRequiredViewAsType(source, IdRes.tilFolderName, "field 'tilFolderName'", TextInputLayout.class);
    View view;
    view = Utils.findRequiredView(source, IdRes.btnOk, "field 'btnOk' and method 'btnOkClick'");
    target.btnOk = Utils.castView(view, IdRes.btnOk, "field 'btnOk'", Button.class);
    btnOkView = view;
    // Debouncing listeners drop rapid repeat clicks, so a double tap reaches btnOkClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOkClick();
      }
    });
    target.progress_bar = Utils.findRequiredViewAsType(source, IdRes.progress_bar, "field 'progress_bar'", ProgressBar.class);
    view = Utils.findRequiredView(source, IdRes.btnCancel, "method 'btnCancelClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateFolderDialogFragment target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null)  throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners breaks the references between fragment and views so
    // neither keeps the other alive.
    target.etFolderName = null;
    target.tilFolderName = null;
    target.btnOk = null;
    target.progress_bar = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
