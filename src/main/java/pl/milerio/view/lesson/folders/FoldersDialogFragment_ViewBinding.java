/*
 * Binds the dialog's progress bar and folder list from the inflated layout. Both views are
 * required lookups. unbind nulls them and may run only once.
 */
package pl.milerio.view.lesson.folders;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class FoldersDialogFragment_ViewBinding implements Unbinder {
    private FoldersDialogFragment target;

    @UiThread
    public FoldersDialogFragment_ViewBinding(FoldersDialogFragment target, View source) {
        this.target = target;

        target.pbLoading = Utils.findRequiredViewAsType(source, IdRes.pbLoading, "field 'pbLoading'", ProgressBar.class);
        target.rvFolders = Utils.findRequiredViewAsType(source, IdRes.rvFolders, "field 'rvFolders'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FoldersDialogFragment target = this.target;
        // A second call finds the target already nulled and throws here instead of clearing fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pbLoading = null;
        target.rvFolders = null;
    }
}
