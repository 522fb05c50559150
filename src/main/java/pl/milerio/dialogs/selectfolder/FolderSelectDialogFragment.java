/*
 * Lets the user pick a folder for a lesson from a spinner, or create a new one, then passes the
 * folder id and the LESSON_ID argument to the target fragment. Spinner entry 0 acts as the create
 * action: choosing it, or pressing save while it is selected, opens an EditTextDialogFragment. The
 * entered name returns through onTextEntered with request code 1234 or 3456. The presenter then
 * creates the folder, reloads the list, and either selects the new folder in the spinner or picks
 * it outright. The target fragment must implement OnFolderChosenListener, and the arguments must
 * contain LESSON_ID.
 */
package pl.milerio.dialogs.selectfolder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.base.mvp.BaseDialog;
import pl.milerio.component.NDSpinner;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.dialogs.EditTextDialogFragment;
import pl.milerio.view.lesson.create.newl.AddLessonCoursesAdapter;

public class FolderSelectDialogFragment extends BaseDialog implements FolderSelectView, AdapterView.OnItemSelectedListener, EditTextDialogFragment.OnTextEnteredListener {

    /**
     * Returns the layout resource that is used for this fragment
     *
     * @return layout resource
     */
    @Override
    public int getLayoutRes() {
        return LayoutIds.dialog_fragment_folder_select;
    }

    @Override
    public int getTitleRes() {
        return StringResources.fragment_search_lesson_add;
    }

    private FolderSelectPresenter presenter;

    /**
     * Assigned by the view binding and cleared when it unbinds.
     */
    NDSpinner spinnerFolders;
    Button btnSave;
    ProgressBar progressBar;

    private AddLessonCoursesAdapter adapter;

    public FolderSelectDialogFragment() {
    }

    /**
     * Receives the chosen folder id and the lesson id read from the LESSON_ID argument.
     */
    public interface OnFolderChosenListener {
        void onFolderChosen(long folderId, int lessonId);
    }

    @Override
    public void setupView(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        // The presenter starts loading folders in its constructor, so the bound views must already
        // exist here.
        presenter = new FolderSelectPresenter(this);
    }

    @Override
    public void configureDialog(AlertDialog.Builder builder) {

    }

    public void btnSaveClick() {
        // Position 0 is treated as the create entry: save on it asks for a new folder name instead
        // of choosing.
        if(spinnerFolders.getSelectedItemPosition() == 0) {
            EditTextDialogFragment etDialog = EditTextDialogFragment.newInstance(
                    StringResources.add_lesson_folder_create_new,
                    StringResources.ok,
                    StringResources.cancel);
            // Request code 3456 makes onTextEntered create the folder and choose it immediately.
            etDialog.setTargetFragment(this, 3456);
            etDialog.show(getFragmentManager(), "NEW_FOLDER_NAME_DIALOG");
        }
        else {
            int lessonId = getArguments().getInt("LESSON_ID");
            // The folder id comes from the adapter's id for the selected position.
            long folderId = adapter.getItemId(spinnerFolders.getSelectedItemPosition());

            ((OnFolderChosenListener)getTargetFragment()).onFolderChosen(folderId, lessonId);

            dismiss();
        }
    }

    @Override
    public void showLoading() {
        btnSave.setVisibility(View.INVISIBLE);
        spinnerFolders.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFolders(List<FolderModel> folders) {
        // The folders are copied into a new list, and a fresh adapter replaces the old one on
        // every load.
        adapter = new AddLessonCoursesAdapter(getActivity(), LayoutIds.course_spinner_item, new ArrayList<>(folders));
        spinnerFolders.setAdapter(adapter);
        // With at least one folder, position 1, the first real folder, is preselected; with none,
        // only position 0 exists. The false argument turns off the selection animation.
        if(folders.size() > 0) {
            spinnerFolders.setSelection(1, false);
        } else {
            spinnerFolders.setSelection(0, false);
        }
        // The listener is attached only after the initial selection has been set.
        spinnerFolders.setOnItemSelectedListener(this);
    }

    @Override
    public void hideLoading() {
        btnSave.setVisibility(View.VISIBLE);
        spinnerFolders.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFolderPicked(FolderModel folderModel) {
        // Reached on the save path after a folder is created; it reports the folder the same way
        // btnSaveClick reports an existing one.
        int lessonId = getArguments().getInt("LESSON_ID");
        long folderId = folderModel.getId();

        ((OnFolderChosenListener)getTargetFragment()).onFolderChosen(folderId, lessonId);

        dismiss();
    }

    @Override
    public void onDestroy() {
        // Forwarded to the presenter before the superclass runs.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        presenter.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        // Choosing entry 0 first jumps back to the last real selection remembered in the tag, then
        // opens the name dialog with request code 1234. If nothing has been remembered yet, the
        // spinner stays on 0.
        if(position == 0) {
            if(spinnerFolders.getTag() != null) {
                spinnerFolders.setSelection((Integer)spinnerFolders.getTag());
            }

            EditTextDialogFragment etDialog = EditTextDialogFragment.newInstance(
                    StringResources.add_lesson_folder_create_new,
                    StringResources.ok,
                    StringResources.cancel);
            etDialog.setTargetFragment(this, 1234);
            etDialog.show(getFragmentManager(), "NEW_FOLDER_NAME_DIALOG");
        }
        else if(position == 1) {
            // Remembers the current real selection so a later pick of entry 0 can be undone; this
            // branch and the next do the same.
            spinnerFolders.setTag(spinnerFolders.getSelectedItemPosition());
        }
        else {
            spinnerFolders.setTag(spinnerFolders.getSelectedItemPosition());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
    }

    @Override
    public void selectFolder(FolderModel newFolder) {
        // Matches by id against the reloaded list, skipping null entries. For example, if the new
        // folder's id sits at index 3, index 3 is selected without animation.
        for(int i = 0 ; i < adapter.getCourses().size() ; ++i) {
            if (adapter.getCourses().get(i) != null &&
                    newFolder != null &&
                    newFolder.getId() == adapter.getCourses().get(i).getId()) {
                spinnerFolders.setSelection(i, false);
                return;
            }
        }
        // When no match is found and the list holds more than one entry, position 1 is the
        // fallback.
        if(adapter.getCourses().size() > 1) {
            spinnerFolders.setSelection(1, false);
        }
    }

    // 1234: name entered after picking the spinner's first item, 3456: after pressing save on it
    @Override
    public void onTextEntered(String text, int requestCode) {
        switch (requestCode) {
            case 1234:
                presenter.attachNewFolder(text);
                break;
            case 3456:
                presenter.saveNewFolder(text);
                break;
        }
    }
}
