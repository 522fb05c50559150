/*
 * Binds the radio button of a folder row holder. The constructor looks up the required view in the
 * row and stores it on the holder, and unbind clears that reference.
 */
package pl.milerio.view.lesson.folders;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class FoldersAdapter$FolderVH_ViewBinding implements Unbinder {
    private FoldersAdapter.FolderVH target;

    @UiThread
    public FoldersAdapter$FolderVH_ViewBinding(FoldersAdapter.FolderVH target, View source) {
        this.target = target;

        target.rbFolder = Utils.findRequiredViewAsType(source, IdRes.rbFolder, "field 'rbFolder'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FoldersAdapter.FolderVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target first makes the binding single use, so the guard above rejects any
        // second unbind.
        this.target = null;

        target.rbFolder = null;
    }
}
