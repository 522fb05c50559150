/*
 * Looks up the dialog's spinner, delete button and progress bar in the inflated view and assigns
 * them to the fragment's package-visible fields. It also connects button clicks to btnDeleteClick.
 * unbind reverses both steps and nulls the fields.
 */
package pl.milerio.dialogs.unassignLesson;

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

public class UnassignLessonFromFolderDialogFragment_ViewBinding implements Unbinder {
    private UnassignLessonFromFolderDialogFragment target;

    private View btnDeleteView;

    @UiThread
    public UnassignLessonFromFolderDialogFragment_ViewBinding(final UnassignLessonFromFolderDialogFragment target, View source) {
        this.target = target;

        View view;
        // The findRequired lookups fail immediately with the quoted description if the layout
        // lacks the id, so missing views are caught at bind time.
        target.spinnerFolders = Utils.findRequiredViewAsType(source, IdRes.spinnerFolders, "field 'spinnerFolders'", NDSpinner.class);
        view = Utils.findRequiredView(source, IdRes.btnDelete, "field 'btnDelete' and method 'btnDeleteClick'");
        target.btnDelete = Utils.castView(view, IdRes.btnDelete, "field 'btnDelete'", Button.class);
        // A reference to the button is kept so unbind can detach its click listener.
        btnDeleteView = view;
        // Butter Knife's debouncing listener drops rapid repeated clicks, which helps avoid firing
        // two unassign requests from one tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.btnDeleteClick();
            }
        });
        target.progressBar = Utils.findRequiredViewAsType(source, IdRes.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UnassignLessonFromFolderDialogFragment target = this.target;
        // unbind may run only once. A second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.spinnerFolders = null;
        target.btnDelete = null;
        target.progressBar = null;

        btnDeleteView.setOnClickListener(null);
        btnDeleteView = null;
    }
}
