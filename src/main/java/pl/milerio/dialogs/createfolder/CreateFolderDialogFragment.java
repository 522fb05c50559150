/*
 * Shows a dialog with a single name field that creates a folder through CreateFolderPresenter and
 * reports the outcome. Pressing OK disables OK, shows the progress bar and hides the field, then
 * hands the text to the presenter. The presenter answers through showError, showCreateFolderError
 * or onFolderCreated, and each of these restores those three views. The bound view fields must be
 * set, and setupView must have created the presenter, before either button is clicked.
 */
package pl.milerio.dialogs.createfolder;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import app.util.ErrorMessages;
import app.util.ToastHelper;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.base.mvp.BaseDialog;

public class CreateFolderDialogFragment extends BaseDialog implements CreateFolderView {

    /**
     * Created in setupView and used by both button handlers, so setupView must run before any
     * click.
     */
    private CreateFolderPresenter presenter;

    /**
     * Package-visible so the view binding can assign these four views; unbinding sets them back to
     * null.
     */
    EditText etFolderName;
    TextInputLayout tilFolderName;
    Button btnOk;
    ProgressBar progress_bar;

    public static CreateFolderDialogFragment newInstance() {
        Bundle args = new Bundle();
        CreateFolderDialogFragment fragment = new CreateFolderDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return LayoutIds.fragment_create_folder_dialog;
    }

    @Override
    public int getTitleRes() {
        return StringResources.add_lesson_folder_create_new;
    }

    @Override
    public void setupView(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        presenter = new CreateFolderPresenter(this);
        // Together with the visible soft input mode set in onCreateDialog, this brings up the
        // keyboard on the name field.
        etFolderName.requestFocus();
    }

    @Override
    public void configureDialog(AlertDialog.Builder builder) {
    }

    /**
     * Asks the presenter to cancel the request, if one was started, before closing.
     */
    public void btnCancelClick() {
        presenter.cancel();
        dismiss();
    }

    /**
     * Blocks a second submit while the request runs. The empty-name check is left to the
     * presenter, which then answers at once via showCreateFolderError.
     */
    public void btnOkClick() {
        btnOk.setEnabled(false);
        progress_bar.setVisibility(View.VISIBLE);
        tilFolderName.setVisibility(View.INVISIBLE);

        presenter.createFolder(etFolderName.getText().toString());
    }

    @Override
    public void showError(Exception error) {
        progress_bar.setVisibility(View.GONE);
        tilFolderName.setVisibility(View.VISIBLE);
        btnOk.setEnabled(true);

        // The message is derived from the exception using the application context.
        String errorMessage = ErrorMessages.getDefaultErrorMessage(error, MilerioApplication.getInstance());
        ToastHelper.showMessage(getActivity(), errorMessage, Toast.LENGTH_SHORT);
    }

    @Override
    public void showCreateFolderError() {
        progress_bar.setVisibility(View.GONE);
        tilFolderName.setVisibility(View.VISIBLE);
        btnOk.setEnabled(true);
        ToastHelper.showMessageRes(getActivity(), StringResources.create_folder_err_msg, Toast.LENGTH_SHORT);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Asks the window to show the soft keyboard as soon as the dialog appears.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return dialog;
    }

    @Override
    public void onFolderCreated(int folderId) {
        // The new folder's id is not used here; the presenter has already posted a
        // CourseAddedEvent for others to react to.
        progress_bar.setVisibility(View.GONE);
        tilFolderName.setVisibility(View.VISIBLE);
        btnOk.setEnabled(true);
        ToastHelper.showMessageRes(getActivity(), StringResources.main_course_created_toast, Toast.LENGTH_SHORT);
        dismiss();
    }
}
