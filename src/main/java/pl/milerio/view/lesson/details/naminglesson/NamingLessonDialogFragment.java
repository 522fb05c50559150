/*
 * Shows a dialog in which the user types a new name for one lesson and sends it to the server. The
 * fragment reads the lesson id and a callback flag from its arguments, builds the presenter in
 * setupView, and passes the Yes button's text to the presenter. The presenter answers through the
 * NamingLessonView methods with an inline field error, a failure toast or a saved notice. Both the
 * No button and a successful save dismiss the dialog. When the flag is set and the parent fragment
 * implements NamingLessonResultListener, both also tell that parent the naming is finished.
 */
package pl.milerio.view.lesson.details.naminglesson;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import app.util.ErrorMessages;
import app.util.ToastHelper;

import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.base.mvp.BaseDialog;

public class NamingLessonDialogFragment extends BaseDialog implements NamingLessonView {

    /**
     * Factory that puts both values in the argument bundle, so they survive fragment recreation
     * and are read back under the same keys in setupView, btnNoClick and onLessonSaved.
     */
    public static NamingLessonDialogFragment newInstance(long lessonId, boolean callbackOnSuccess) {
        Bundle bundle = new Bundle();
        bundle.putLong("LESSON_ID", lessonId);
        bundle.putBoolean("CALLBACK_ON_SUCCESS", callbackOnSuccess);

        NamingLessonDialogFragment fragment = new NamingLessonDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Package-private so the binding class can assign these views; they are set before setupView
     * uses etLessonName.
     */
    EditText etLessonName;
    Button btnYes;

    /**
     * Created in setupView, so btnYesClick only works after the view has been set up.
     */
    private NamingLessonPresenter presenter;

    @Override
    public int getLayoutRes() {
        return LayoutIds.fragment_naming_lesson_dialog;
    }

    @Override
    public void configureDialog(AlertDialog.Builder builder) {

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Asks the window to open the soft keyboard as soon as the dialog appears, so the user can
        // type the name at once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return dialog;
    }

    @Override
    public void setupView(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        // If LESSON_ID is absent from the arguments, getLong returns 0.
        presenter = new NamingLessonPresenter(this, getArguments().getLong("LESSON_ID"));
        etLessonName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clears the empty-name error set by showEmptyNameError as soon as the user edits
                // the field.
                etLessonName.setError(null);
            }
        });
    }

    @Override
    public int getTitleRes() {
        return StringResources.naming_lesson_title;
    }

    @Override
    public void showError(Exception e) {
        ToastHelper.showMessage(getActivity(), ErrorMessages.getDefaultErrorMessage(e, getContext()), Toast.LENGTH_SHORT);
    }

    /**
     * Cancel path: closes the dialog and still notifies the parent under the same conditions as a
     * successful save.
     */
    public void btnNoClick() {
        dismiss();
        // The parent is notified only when the caller asked for it and the parent fragment
        // implements the listener. An activity host is never notified.
        if (getArguments().getBoolean("CALLBACK_ON_SUCCESS") && getParentFragment() instanceof NamingLessonResultListener) {
            ((NamingLessonResultListener) getParentFragment()).onNamingFinished();
        }
    }

    public void btnYesClick() {
        // Sends the raw text with no trimming; the presenter decides whether it is empty.
        presenter.saveLessonName(etLessonName.getText().toString());
    }

    @Override
    public void showEmptyNameError() {
        etLessonName.setError(getString(StringResources.fragment_naming_lesson_empty));
    }

    @Override
    public void onLessonSaved() {
        // The toast is shown before dismiss, while getActivity() still returns the host.
        ToastHelper.showToast(getActivity(), StringResources.fragment_naming_lesson_success, Toast.LENGTH_SHORT);
        dismiss();
        if (getArguments().getBoolean("CALLBACK_ON_SUCCESS") && getParentFragment() instanceof NamingLessonResultListener) {
            ((NamingLessonResultListener) getParentFragment()).onNamingFinished();
        }
    }

    /**
     * Implemented by a parent fragment that wants to know when the dialog has closed after cancel
     * or save.
     */
    public interface NamingLessonResultListener {

        public void onNamingFinished();
    }
}
