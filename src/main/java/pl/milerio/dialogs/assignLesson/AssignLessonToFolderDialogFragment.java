/*
 * Lets the user choose a folder for a lesson from a spinner, or create a new folder, and hands the
 * work to `AssignLessonToFolderPresenter`. `setupView` reads the lesson id and builds the
 * presenter, which starts loading folders at once and calls back into `showFolders` and the
 * progress methods. Choosing spinner position 0 opens an `EditTextDialogFragment`. Its request
 * code decides in `onTextEntered` whether the new folder is only created and selected, or created
 * and then given the lesson. Views are filled in by the generated binding class. Requests are
 * cancelled in `onDestroy` and the view is detached in `onDestroyView`.
 */
package pl.milerio.dialogs.assignLesson;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import app.util.ErrorMessages;
import app.util.ToastHelper;

import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.base.mvp.BaseDialog;
import pl.milerio.component.NDSpinner;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.dialogs.EditTextDialogFragment;
import pl.milerio.view.lesson.create.newl.AddLessonCoursesAdapter;

public class AssignLessonToFolderDialogFragment extends BaseDialog implements AssignLessonView, AdapterView.OnItemSelectedListener, EditTextDialogFragment.OnTextEnteredListener {

    public static final String TAG = AssignLessonToFolderDialogFragment.class.getSimpleName();
    private static final String ARG_LESSON_ID = "LESSON_ID";
    /**
     * Package-visible so `AssignLessonToFolderDialogFragment_ViewBinding` can assign it.
     */
    NDSpinner spinnerFolders;
    Button btnSave;
    ProgressBar progressBar;
    private int lessonId;
    private AssignLessonToFolderPresenter presenter;
    private AddLessonCoursesAdapter folderAdapter;

    public static AssignLessonToFolderDialogFragment newInstance(int lessonId) {
        Bundle args = new Bundle();
        args.putInt(ARG_LESSON_ID, lessonId);
        AssignLessonToFolderDialogFragment fragment = new AssignLessonToFolderDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void handleSaveAction() {
        // This is reached from `btnSaveClick` when the selected item id is 0, and from the
        // presenter after a successful assignment. At position 0 it asks for a folder name with
        // request code 3456. Otherwise it shows the success toast and closes the dialog.
        if (spinnerFolders.getSelectedItemPosition() == 0) {
            EditTextDialogFragment dialog = EditTextDialogFragment.newInstance(StringResources.add_lesson_folder_create_new, StringResources.ok, StringResources.cancel);
            // request code 3456: the new folder gets the lesson assigned once created
            dialog.setTargetFragment(this, 3456);
            dialog.show(getFragmentManager(), "NEW_FOLDER_NAME_DIALOG");
        } else {
            folderAdapter.getItemId(spinnerFolders.getSelectedItemPosition());
            ToastHelper.show(getActivity(), getString(StringResources.lesson_fragment_added_lesson_msg), Toast.LENGTH_SHORT);
            dismiss();
        }
    }

    @Override
    public int getLayoutRes() {
        return LayoutIds.dialog_fragment_assign_lesson_to_folder;
    }

    @Override
    public int getTitleRes() {
        return StringResources.fragment_search_lesson_add;
    }

    @Override
    public void setupView(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        // Building the presenter immediately calls `loadFolders`, which calls `showProgress` on
        // this view.
        lessonId = getArguments().getInt(ARG_LESSON_ID);
        presenter = new AssignLessonToFolderPresenter(this, lessonId);
    }

    public void btnSaveClick() {
        // An item id of 0 goes through `handleSaveAction`. Any other id is sent to the presenter
        // together with the lesson id from the arguments.
        long folderID = folderAdapter.getItemId(spinnerFolders.getSelectedItemPosition());
        if(folderID==0){
            handleSaveAction();
        } else {
            presenter.assignLesson(folderID, lessonId);
        }
    }

    @Override
    public void showProgress() {
        // `INVISIBLE` keeps the button and spinner space in the layout, so the dialog does not
        // resize while the progress bar shows.
        btnSave.setVisibility(View.INVISIBLE);
        spinnerFolders.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void configureDialog(AlertDialog.Builder builder) {

    }

    @Override
    public void showFolders(List<FolderModel> folders) {
        // The adapter gets a copy of the folder list. Position 1 is preselected when at least one
        // folder came back, otherwise position 0. Selections are made without animation.
        folderAdapter = new AddLessonCoursesAdapter(getActivity(), LayoutIds.course_spinner_item, new ArrayList<>(folders));
        spinnerFolders.setAdapter(folderAdapter);
        if(folders.size()>0){
            spinnerFolders.setSelection(1, false);
        } else {
            spinnerFolders.setSelection(0, false);
        }
        spinnerFolders.setOnItemSelectedListener(this);
    }

    @Override
    public void hideProgress() {
        btnSave.setVisibility(View.VISIBLE);
        spinnerFolders.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // Cancels in-flight network calls so their callbacks do not reach a destroyed dialog.
        presenter.cancelRequests();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Detaches the presenter from the view when the view hierarchy is torn down, which happens
        // before `onDestroy`.
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

        // The tag holds the last position the user picked at 1 or above. Resetting to it keeps the
        // spinner off position 0 if the name dialog is cancelled. For example, with the tag at 2,
        // picking 0 returns the spinner to 2 and then opens the name dialog.
        if (position == 0) {
            if (spinnerFolders.getTag() != null) {
                spinnerFolders.setSelection((Integer) spinnerFolders.getTag());
            }
            final EditTextDialogFragment editTextDialogFragment = EditTextDialogFragment.newInstance(StringResources.add_lesson_folder_create_new, StringResources.ok, StringResources.cancel);
            // request code 1234: the new folder is only created and selected
            editTextDialogFragment.setTargetFragment(this, 1234);
            editTextDialogFragment.show(getFragmentManager(), "NEW_FOLDER_NAME_DIALOG");
        } else if (position == 1) {
            // Positions 1 and above are handled the same way: the current position is remembered
            // for the position-0 restore.
            spinnerFolders.setTag(spinnerFolders.getSelectedItemPosition());
        } else {
            spinnerFolders.setTag(spinnerFolders.getSelectedItemPosition());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void selectFolder(FolderModel folderModel) {
        // Searches the adapter's items for a matching id, skipping null entries. A null
        // `folderModel` never matches.
        for(int i = 0; i < folderAdapter.getCourses().size(); i++) {
            if(folderAdapter.getCourses().get(i) != null && folderModel != null && folderModel.getId() == folderAdapter.getCourses().get(i).getId()) {
                spinnerFolders.setSelection(i, false);
                return;
            }
        }
        // Falls back to position 1 when no folder matched and the adapter holds more than one
        // item.
        if(folderAdapter.getCourses().size() > 1) {
            spinnerFolders.setSelection(1, false);
        }
    }

    @Override
    public void showError(Exception e) {
        // Shows the default message for the exception as a short toast.
        ToastHelper.show(getActivity(), ErrorMessages.getDefaultErrorMessage(e, getContext()), Toast.LENGTH_SHORT);
    }

    @Override
    public void onTextEntered(String addedText, int requestCode) {
        // Request codes other than 1234 and 3456 are ignored.
        if(requestCode == 1234) {
            presenter.assignToNewFolder(addedText);
        } else if(requestCode == 3456) {
            presenter.createFolder(addedText);
        }
    }
}
