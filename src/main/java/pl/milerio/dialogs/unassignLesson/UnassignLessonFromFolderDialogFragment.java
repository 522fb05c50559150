/*
 * Shows a dialog where the user picks one of a lesson's folders from a spinner and removes the
 * lesson from it. newInstance packs the lesson id and folder list into the fragment arguments, and
 * setupView reads them back, creates the presenter and fills the spinner. The view binding routes
 * delete-button clicks to btnDeleteClick. That method resolves the selected folder id and asks the
 * presenter to send the request. The presenter then drives showProgress and hideProgress and
 * finishes with either onUnassigned or onError. Fragment teardown is forwarded to the presenter so
 * a request still in flight can be cancelled.
 */
package pl.milerio.dialogs.unassignLesson;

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

import org.parceler.Parcels;

import app.util.ErrorMessages;
import app.util.ToastHelper;

import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.base.mvp.BaseDialog;
import pl.milerio.component.NDSpinner;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.view.lesson.create.newl.DeleteLessonCoursesAdapter;

public class UnassignLessonFromFolderDialogFragment extends BaseDialog implements UnassignLessonView, AdapterView.OnItemSelectedListener {

    public static final String TAG = UnassignLessonFromFolderDialogFragment.class.getSimpleName();
    private static final String LESSON_ID = "LESSON_ID";
    private static final String FOLDERS = "FOLDERS";

    private UnassignLessonPresenter presenter;

    private int lessonId;

    private DeleteLessonCoursesAdapter folderAdapter;

    NDSpinner spinnerFolders;

    Button btnDelete;

    ProgressBar progressBar;

    @Override
    public int getLayoutRes() {
        return LayoutIds.dialog_fragment_unassign_lesson_from_folder;
    }

    @Override
    public int getTitleRes() {
        return StringResources.lesson_details_delete_from_folder;
    }

    /**
     * The folder list is wrapped with Parceler so it can travel in the argument Bundle and survive
     * fragment recreation. setupView unwraps it under the same key.
     */
    public static UnassignLessonFromFolderDialogFragment newInstance(int lessonId, List<FolderModel> folders) {
        Bundle args = new Bundle();
        args.putInt(LESSON_ID, lessonId);
        args.putParcelable(FOLDERS, Parcels.wrap(folders));

        UnassignLessonFromFolderDialogFragment dialogFragment = new UnassignLessonFromFolderDialogFragment();
        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    @Override
    public void configureDialog(AlertDialog.Builder builder) {

    }

    @Override
    public void setupView(final View view, LayoutInflater layoutInflater, Bundle savedInstanceState) {
        // The presenter is only created here, so btnDeleteClick, onDestroy and onDestroyView all
        // depend on setupView having run first.
        presenter = new UnassignLessonPresenter(this);

        Bundle args = getArguments();
        lessonId = args.getInt(LESSON_ID);

        // Passing a null list into newInstance would surface later, in populateFolders, because
        // the ArrayList copy constructor rejects null.
        List<FolderModel> folders = Parcels.unwrap(args.getParcelable(FOLDERS));

        populateFolders(folders);
    }

    /**
     * Takes the adapter's item id at the spinner's current position as the folder id, narrowed
     * from long to int, and sends it with the lesson id from the arguments.
     */
    public void btnDeleteClick() {
        int folderId = (int) this.folderAdapter.getItemId(this.spinnerFolders.getSelectedItemPosition());

        presenter.unassignLesson(folderId, lessonId);
    }

    public void populateFolders(List<FolderModel> folders) {
        // The adapter gets its own copy of the list, so later changes to the caller's list do not
        // affect the spinner.
        this.folderAdapter = new DeleteLessonCoursesAdapter(
                getActivity(),
                LayoutIds.course_delete_from_folder_spinner_item,
                new ArrayList<>(folders));
        // spinnerFolders is assigned by the view binding, so it must already be bound when this
        // runs.
        spinnerFolders.setAdapter(folderAdapter);
        // Preselects the first folder without animation, and the listener is attached only after
        // that initial selection.
        spinnerFolders.setSelection(0, false);
        spinnerFolders.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Keep the selected position on the spinner itself
        spinnerFolders.setTag(this.spinnerFolders.getSelectedItemPosition());
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void showProgress() {
        // The button and spinner are hidden while the request runs, so a second delete cannot be
        // started. INVISIBLE keeps their layout space, so the dialog does not resize.
        btnDelete.setVisibility(View.INVISIBLE);
        spinnerFolders.setVisibility(View.INVISIBLE);

        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        btnDelete.setVisibility(View.VISIBLE);
        spinnerFolders.setVisibility(View.VISIBLE);

        progressBar.setVisibility(View.GONE);
    }

    /**
     * The presenter calls this after hideProgress. The dialog shows the success toast and closes
     * itself.
     */
    @Override
    public void onUnassigned() {
        ToastHelper.showToast(getActivity(),
                getString(StringResources.lesson_fragment_delete_lesson_from_folder_msg),
                Toast.LENGTH_SHORT);

        dismiss();
    }

    /**
     * The dialog stays open on failure and hideProgress has already restored the controls, so the
     * user can retry.
     */
    @Override
    public void onError(Exception e) {
        ToastHelper.showToast(getActivity(), ErrorMessages.getDefaultErrorMessage(e, getContext()), Toast.LENGTH_SHORT);
    }

    @Override
    public void onDestroy() {
        // The presenter's onDestroy cancels any pending request before the fragment itself is torn
        // down.
        this.presenter.onDestroy();

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        this.presenter.onDestroyView();

        super.onDestroyView();
    }
}
