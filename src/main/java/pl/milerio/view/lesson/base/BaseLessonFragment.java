/*
 * Drives the shared lesson screen: a title field, a folder spinner and a public switch, tied to a
 * presenter that it calls for folder selection, folder creation and the premium check, and that
 * calls back through LessonView. showFolders builds the spinner adapter. Position 0 of that
 * spinner is treated as a "create folder" entry rather than a folder. Both that entry and
 * onCreateFolderRequested open a name dialog, and its result reaches onTextEntered, which asks the
 * presenter to create the folder. The save action view blinks once when the title first gets text.
 */
package pl.milerio.view.lesson.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import app.util.AnalyticsTracker;
import app.util.ErrorMessages;
import app.util.ToastHelper;

import pl.milerio.base.BaseActivity;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.base.mvp.PresenterFragment;
import pl.milerio.component.NDSpinner;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.dialogs.EditTextDialogFragment;
import pl.milerio.dialogs.PremiumDialogFragment;
import pl.milerio.view.lesson.create.newl.AddLessonCoursesAdapter;
import pl.milerio.view.lesson.folders.FolderPickListener;

public abstract class BaseLessonFragment<P extends BaseLessonPresenter> extends PresenterFragment<P> implements
		FolderPickListener, EditTextDialogFragment.OnTextEnteredListener, LessonView, AdapterView.OnItemSelectedListener {
	protected AddLessonCoursesAdapter coursesAdapter;
	protected MenuItem saveMenuItem;
	protected TextInputEditText etLessonTitle;
	TextInputLayout tilLessonTitle;
	protected NDSpinner spinnerCourses;
	SwitchCompat sLessonPublic;

	/**
	 * Set once the blink has run, so later edits never repeat it for this fragment instance.
	 */
	private boolean animationPlayed = false;

	@Override
	public void onCreateFolderRequested() {
		EditTextDialogFragment fragment = EditTextDialogFragment.newInstance(StringResources.add_lesson_folder_create_new,
				StringResources.ok, StringResources.cancel);
		// The dialog returns the entered name to this fragment through onTextEntered; neither this
		// request code 0 nor the 1234 below is read there.
		fragment.setTargetFragment(BaseLessonFragment.this, 0);
		fragment.show(getFragmentManager(), "NEW_FOLDER_NAME_DIALOG");
		AnalyticsTracker.trackScreen("Add Folder");
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Returns without acting until the hosting activity reports user interaction, so
		// selections made while the screen is being set up are not treated as user choices.
		if (getActivity() != null && !((BaseActivity) getActivity()).hasUserInteracted()) {
			return;
		}

		// The first entry opens the new folder dialog and restores the previous selection
		if (position == 0) {
			// The tag holds the last real folder position, written in the else branch; while it is
			// still null the spinner stays on position 0.
			if (spinnerCourses.getTag() != null) {
				spinnerCourses.setSelection((int) spinnerCourses.getTag());
			}
			EditTextDialogFragment dialogFragment = EditTextDialogFragment.newInstance(
					StringResources.add_lesson_folder_create_new,
					StringResources.ok, StringResources.cancel);
			dialogFragment.setTargetFragment(BaseLessonFragment.this, 1234);
			dialogFragment.show(getFragmentManager(), "NEW_FOLDER_NAME_DIALOG");
		} else {
			// After a user choice the selected position equals position, so the tag remembers it
			// for the restore above; false keeps the presenter from echoing the choice back to the
			// spinner.
			spinnerCourses.setTag(spinnerCourses.getSelectedItemPosition());
			getPresenter().selectFolder(coursesAdapter.getItem(position), false);
		}
	}

	public void onLessonPublicClicked() {
		// Passes the current private state (switch unchecked), so the presenter sees the value
		// from before any change.
		getPresenter().checkPremiumToggle(!sLessonPublic.isChecked());
	}

	public void resetCourseSpinner() {
		// The listener is detached so that jumping to position 0 is not handled as a request to
		// open the new folder dialog.
		spinnerCourses.setOnItemSelectedListener(null);
		spinnerCourses.setSelection(0, false);
		spinnerCourses.setOnItemSelectedListener(BaseLessonFragment.this);
	}

	/**
	 * Shows a short toast and returns false when the title is empty; returns true for any
	 * non-empty text, including spaces only.
	 */
	protected boolean validateLessonTitle() {
		if (TextUtils.isEmpty(getLessonTitle())) {
			ToastHelper.showToast(getActivity(), getString(StringResources.lesson_fragment_empty_lesson_name_err), Toast.LENGTH_SHORT);
			return false;
		}

		return true;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void initViews(View rootView, Bundle savedInstanceState) {
		setHasOptionsMenu(true);
	}

	@Override
	public void closeScreen() {
		getActivity().finish();
	}

	@Override
	public void showFolders(List<FolderModel> folders) {
		// The adapter gets a copy of the list, so later changes to the caller's list do not alter
		// the spinner.
		coursesAdapter = new AddLessonCoursesAdapter(getActivity(),
				LayoutIds.course_spinner_item, new ArrayList<>(folders));
		spinnerCourses.setAdapter(coursesAdapter);

		// With no selection yet, index 1, the first folder after the create entry, becomes the
		// default: three folders select index 1, while two or fewer leave position 0. The listener
		// is attached only afterwards, and the presenter is told directly.
		if (getPresenter().getSelectedFolder() == null && folders.size() > 2) {
			spinnerCourses.setSelection(1, false);
			getPresenter().selectFolder(coursesAdapter.getItem(1), false);
		}
		spinnerCourses.setOnItemSelectedListener(this);
	}

	public void etLessonTitleTextChanged(CharSequence text, int index, int previousLength, int newLength) {
		playHintAnimation(index, previousLength, newLength);
	}

	@Override
	public void setPrivate(boolean valueArg) {
		// Checked means public, so the value is inverted.
		sLessonPublic.setChecked(!valueArg);
	}

	@Override
	public void setPublicEnabled(boolean valueArg) {
		sLessonPublic.setEnabled(valueArg);
		// Enabled and clickable are set together so both follow the same value.
		sLessonPublic.setClickable(valueArg);
	}

	@Override
	public void showPrivateRestriction() {
		AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.PREMIUM_RESTRICTION, AnalyticsTracker.Action.SHOW, "Private lesson", "no_premium_show_private_lesson", (Integer) null);
		ToastHelper.showSnackbar(sLessonPublic, StringResources.add_lesson_cant_change_to_private);
	}

	@Override
	public boolean isPrivate() {
		return !sLessonPublic.isChecked();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		if (saveMenuItem != null) {
			// Tapping a custom action view does not by itself trigger onOptionsItemSelected, so
			// the click is forwarded. Nothing is wired while saveMenuItem is null.
			saveMenuItem.getActionView().setOnClickListener(view -> onOptionsItemSelected(saveMenuItem));
		}
	}

	protected void setLessonTitle(String text) {
		// Hint animation is off while the text is set in code, so the floating label moves
		// straight into place; it is then turned back on for user edits.
		tilLessonTitle.setHintAnimationEnabled(false);
		etLessonTitle.setText(text);
		tilLessonTitle.setHintAnimationEnabled(true);
	}

	@Override
	public void clearTitle() {
		etLessonTitle.setText("");
	}

	// Blinks the menu action view once, on the first insertion at the start of the title
    private void playHintAnimation(int index, int previousLength, int newLength) {
		// The arguments come from beforeTextChanged, so previousLength is the count about to be
		// replaced and newLength the count inserted: typing 'a' into an empty field gives 0, 0, 1
		// and passes.
		if (saveMenuItem != null && !animationPlayed && index == 0 && previousLength == 0 && newLength > 0) {
			animationPlayed = true;
			final View actionView = saveMenuItem.getActionView();
			// Fades to 20% opacity over 300 ms, then the listener starts the fade back to full,
			// 600 ms in all.
			final AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.2f);
			long animationDuration = 300;
			fadeOut.setDuration(animationDuration);
			final AlphaAnimation fadeIn = new AlphaAnimation(0.2f, 1.0f);
			fadeIn.setDuration(animationDuration);
			fadeOut.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationEnd(Animation animation) {
					actionView.startAnimation(fadeIn);
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationStart(Animation animation) {
				}
			});
			actionView.startAnimation(fadeOut);
		}
	}

	@Override
	public void selectFolder(FolderModel course) {
		for (int i = 0; i < coursesAdapter.getCourses().size(); i++) {
			// Matches by id, not by reference, so a folder rebuilt from saved state or from a
			// create reply still finds its entry; a null course never matches.
			if (coursesAdapter.getCourses().get(i) != null &&
					course != null &&
					course.getId() == coursesAdapter.getCourses().get(i).getId()) {
				spinnerCourses.setSelection(i, false);
				return;
			}
		}

		// No match, including a null course, puts the spinner back on position 0 without opening
		// the new folder dialog.
		resetCourseSpinner();
	}

	@Override
	public void onFolderPicked(FolderModel folder) {
		// A folder picked elsewhere is passed on with notify true, so the presenter moves the
		// spinner to it.
		getPresenter().selectFolder(folder, true);
	}

	@Override
	public String getLessonTitle() {
		return etLessonTitle.getText().toString();
	}

	@Override
	public void onTextEntered(String text, int requestCode) {
		getPresenter().createFolder(text);
	}

	@Override
	public void showError(Exception exception) {
		ToastHelper.showToast(getActivity(), ErrorMessages.getDefaultErrorMessage(exception, getContext()), Toast.LENGTH_SHORT);
	}

	@Override
	public void showPremiumDialog(String info) {
		PremiumDialogFragment dialogFragment = PremiumDialogFragment.newInstance(info);
		// The info text comes from the presenter, which passes the API error text for premium
		// errors.
		dialogFragment.show(getFragmentManager(), "NO_PREMIUM_DIALOG");
	}
}
