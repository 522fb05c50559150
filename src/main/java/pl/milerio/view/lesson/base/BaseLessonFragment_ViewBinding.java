/*
 * Connects BaseLessonFragment to its layout. It looks up each required view by id and stores it in
 * the fragment's fields. Title edits are forwarded from beforeTextChanged to
 * etLessonTitleTextChanged, and taps on vLessonPublic go to onLessonPublicClicked. unbind undoes
 * every hook and may run only once.
 */
package pl.milerio.view.lesson.base;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import pl.milerio.base.IdRes;
import pl.milerio.component.NDSpinner;

public class BaseLessonFragment_ViewBinding implements Unbinder {
	private BaseLessonFragment target;

	/**
	 * The title view and its watcher are kept so unbind can remove exactly the watcher added here.
	 */
	private View titleView;
	private TextWatcher titleWatcher;
	private View publicView;

	@UiThread
	public BaseLessonFragment_ViewBinding(final BaseLessonFragment fragment, View source) {
		target = fragment;

		View view;
		// The description string names the field and method in the error raised when the id is
		// absent from source.
		view = Utils.findRequiredView(source, IdRes.etLessonTitle, "field 'etLessonTitle' and method 'etLessonTitleTextChanged'");
		fragment.etLessonTitle = Utils.castView(view, IdRes.etLessonTitle, "field 'etLessonTitle'", TextInputEditText.class);
		titleView = view;
		titleWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence text, int index, int previousLength, int newLength) {
				// Only beforeTextChanged forwards, so the fragment receives the start, the
				// replaced count and the inserted count of the coming change.
				fragment.etLessonTitleTextChanged(text, index, previousLength, newLength);
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};
		((TextView) view).addTextChangedListener(titleWatcher);
		fragment.tilLessonTitle = Utils.findRequiredViewAsType(source, IdRes.tilLessonTitle, "field 'tilLessonTitle'", TextInputLayout.class);
		fragment.spinnerCourses = Utils.findRequiredViewAsType(source, IdRes.spinnerCourses, "field 'spinnerCourses'", NDSpinner.class);
		fragment.sLessonPublic = Utils.findRequiredViewAsType(source, IdRes.sLessonPublic, "field 'sLessonPublic'", SwitchCompat.class);
		view = Utils.findRequiredView(source, IdRes.vLessonPublic, "method 'onLessonPublicClicked'");
		publicView = view;
		// The debouncing listener drops repeated taps that arrive before the first one has been
		// handled.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				fragment.onLessonPublicClicked();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		BaseLessonFragment target = this.target;
		// A second unbind throws, because the first one cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Only the four bound fields are cleared; other fragment fields keep their values.
		target.etLessonTitle = null;
		target.tilLessonTitle = null;
		target.spinnerCourses = null;
		target.sLessonPublic = null;

		((TextView) titleView).removeTextChangedListener(titleWatcher);
		titleWatcher = null;
		titleView = null;

		publicView.setOnClickListener(null);
		publicView = null;
	}
}
