/*
 * Connects ImportTextFragment to its inflated view. The constructor fills etImportText and sends
 * import-button taps to btnImportClick, and unbind undoes both. A required view missing from the
 * layout makes the constructor throw, and calling unbind a second time throws as well.
 */
package pl.milerio.view.importflashcards.importtext;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class ImportTextFragment_ViewBinding implements Unbinder {
  private ImportTextFragment target;

  private View btnImportView;

  @UiThread
  public ImportTextFragment_ViewBinding(final ImportTextFragment target, View source) {
    this.target = target;

    View view;
    target.etImportText = Utils.findRequiredViewAsType(source, IdRes.etImportText, "field 'etImportText'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, IdRes.btnImport, "method 'btnImportClick'");
    btnImportView = view;
    // The debouncing listener drops a repeat tap that arrives before it re-enables, so a quick
    // double tap calls btnImportClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnImportClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImportTextFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above instead of touching a
    // released fragment.
    this.target = null;

    target.etImportText = null;

    btnImportView.setOnClickListener(null);
    btnImportView = null;
  }
}
