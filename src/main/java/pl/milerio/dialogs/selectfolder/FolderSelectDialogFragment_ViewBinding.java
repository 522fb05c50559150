/*
 * Binds FolderSelectDialogFragment to its layout: the spinner, save button and progress bar are
 * looked up by id and stored in the fragment's fields, and a save click calls btnSaveClick.
 * Lookups throw when a required view is missing or of another type.
 */
package pl.milerio.dialogs.selectfolder;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;
import pl.milerio.component.NDSpinner;

public class FolderSelectDialogFragment_ViewBinding implements Unbinder {
  private FolderSelectDialogFragment target;

  /**
   * Kept so unbind can detach the save listener.
   */
  private View btnSaveView;

  @UiThread
  public FolderSelectDialogFragment_ViewBinding(final FolderSelectDialogFragment target,
      View source) {
    this.target = target;

    target.spinnerFolders = Utils.findRequiredViewAsType(source, IdRes.spinnerFolders, "field 'spinnerFolders'", NDSpinner.class);
    View view;
    view = Utils.findRequiredView(source, IdRes.btnSave, "field 'btnSave' and method 'btnSaveClick'");
    target.btnSave = Utils.castView(view, IdRes.btnSave, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSaveClick();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, IdRes.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FolderSelectDialogFragment target = this.target;
    // unbind works once; a second call throws.
    if (target == null)  throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and the listener breaks the references between fragment and views.
    target.spinnerFolders = null;
    target.btnSave = null;
    target.progressBar = null;

    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
