/*
 * Binds the dialog's spinner, save button and progress bar from a source view into its
 * package-visible fields. It also routes save clicks to `btnSaveClick` through a debouncing
 * listener. `unbind` reverses this and may run only once.
 */
package pl.milerio.dialogs.assignLesson;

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

public class AssignLessonToFolderDialogFragment_ViewBinding implements Unbinder {
	private AssignLessonToFolderDialogFragment target;

	/**
	 * Kept so `unbind` can remove the click listener from the button.
	 */
	private View buttonView;

	@UiThread
	public AssignLessonToFolderDialogFragment_ViewBinding(final AssignLessonToFolderDialogFragment target, View source) {
		this.target = target;

		View view;
		target.spinnerFolders = Utils.findRequiredViewAsType(source, IdRes.spinnerFolders, "field 'spinnerFolders'", NDSpinner.class);
		// `findRequiredView` fails with this description if the id is missing from the layout.
		view = Utils.findRequiredView(source, IdRes.btnSave, "field 'btnSave' and method 'btnSaveClick'");
		target.btnSave = Utils.castView(view, IdRes.btnSave, "field 'btnSave'", Button.class);
		buttonView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.btnSaveClick();
			}
		});
		target.progressBar = Utils.findRequiredViewAsType(source, IdRes.progressBar, "field 'progressBar'", ProgressBar.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		AssignLessonToFolderDialogFragment target = this.target;
		// A second `unbind` call throws, because the target was cleared by the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.spinnerFolders = null;
		target.btnSave = null;
		target.progressBar = null;

		buttonView.setOnClickListener(null);
		buttonView = null;
	}
}
