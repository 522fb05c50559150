/*
 * Collects a free-text error report, either about one flashcard or a general one, and sends it to
 * the server. createInstance picks the type from whether a flashcard id is given. setupView sets
 * up the hint, live validation and keyboard focus, and onCreateDialog replaces the Send click once
 * the dialog is shown. sendReport builds the request, hides the form behind a progress bar and
 * disables both buttons. Success closes the dialog with a toast; failure restores the form so the
 * user can try again.
 */
package pl.milerio.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputLayout;

import app.util.AnalyticsTracker;
import app.util.AppUtils;
import app.util.ToastHelper;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.base.mvp.BaseDialog;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.api.EnrichApi;
import pl.milerio.connection.model.IdModel;

public class ReportErrorDialogFragment extends BaseDialog {

    private static final String TAG = ReportErrorDialogFragment.class.getSimpleName();

    /**
     * Type codes stored under DIALOG_TYPE: 0 marks a flashcard report and 1 any other report.
     */
    private static int FLASHCARD_TYPE = 0;
    private static int OTHER_TYPE = 1;
    /**
     * Set in setupView from the arguments, -1 when no flashcard id was stored; sent only for
     * flashcard reports.
     */
    private long flashcardId;

    /**
     * These four views are assigned by ReportErrorDialogFragment_ViewBinding and cleared by its
     * unbind.
     */
    LinearLayout llErrorContent;

    TextInputLayout tilErrorDescription;

    AppCompatEditText etErrorDescription;

    ProgressBar pbProgress;

    /**
     * Kept so onDestroyView can remove exactly this watcher from the text field.
     */
    private TextWatcher textWatcher;

    /**
     * Taken from the AlertDialog in the show listener, so they stay null until the dialog is first
     * shown; setSending relies on that having happened.
     */
    Button sendButton;
    Button cancelButton;

    private boolean isFlashcardReport() {
        return getArguments().getInt("DIALOG_TYPE") == FLASHCARD_TYPE;
    }

    @Override
    public int getLayoutRes() {
        return LayoutIds.dialog_report_error;
    }

    @Override
    public int getTitleRes() {
        return StringResources.report_error_flashcard_other_title;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Runs after the AlertDialog has created its buttons, which getButton needs.
        dialog.setOnShowListener(dialogInterface -> {
            final AlertDialog alertDialog = (AlertDialog) dialogInterface;
            cancelButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            sendButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            // Replacing the positive button's click handler stops AlertDialog from dismissing on
            // Send. An empty description therefore shows an error, and a sent request keeps the
            // dialog open until its result arrives.
            sendButton.setOnClickListener(view -> {
                if (TextUtils.isEmpty(etErrorDescription.getText())) {
                    tilErrorDescription.setError(getString(StringResources.report_error_empty_description));
                } else {
                    sendReport();
                }
            });
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etErrorDescription, InputMethodManager.SHOW_IMPLICIT);
        });
        // Overrides the title from getTitleRes for flashcard reports, so the two types show
        // different titles.
        if (getArguments().getInt("DIALOG_TYPE") == FLASHCARD_TYPE) {
            dialog.setTitle(StringResources.report_error_flashcard_issue_title);
        } else {
            dialog.setTitle(StringResources.report_error_flashcard_other_title);
        }

        return dialog;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the addTextChangedListener call in setupView.
        etErrorDescription.removeTextChangedListener(textWatcher);
        super.onDestroyView();
    }

    /**
     * General report with no flashcard id, so it becomes OTHER_TYPE.
     */
    public static ReportErrorDialogFragment newInstance(String callingFragmentName) {
        return createInstance(null, callingFragmentName);
    }

    public static ReportErrorDialogFragment createInstance(Long flashcardId, String callingFragmentName) {
        Bundle args = new Bundle();

        // A null id selects the general type and stores no PARAM_FLASHCARD_ID, which setupView
        // then reads back as -1.
        if (flashcardId != null) {
            args.putLong("PARAM_FLASHCARD_ID", flashcardId);
            args.putInt("DIALOG_TYPE", FLASHCARD_TYPE);
        } else {
            args.putInt("DIALOG_TYPE", OTHER_TYPE);
        }

        // Name passed to AppUtils.buildDebugInfo when the report is sent.
        args.putString("CALLING_FRAGMENT_NAME", callingFragmentName);


        ReportErrorDialogFragment dialogFragment = new ReportErrorDialogFragment();
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void setupView(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        tilErrorDescription.setHint(getArguments().getInt("DIALOG_TYPE") == FLASHCARD_TYPE ?
                getString(StringResources.report_error_flashcard_hint) :
                getString(StringResources.report_error_hint));
        // Starts with no error, so the empty field is not flagged before the user types.
        tilErrorDescription.setError(null);

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the error as soon as the text is cleared and hides it when any character
                // is typed; deleting the last letter brings the error back.
                if (TextUtils.isEmpty(s)) {
                    tilErrorDescription.setError(getString(StringResources.report_error_empty_description));
                } else {
                    tilErrorDescription.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        etErrorDescription.addTextChangedListener(textWatcher);

        flashcardId = getArguments().getLong("PARAM_FLASHCARD_ID", -1);
        // Posting delays the focus and keyboard request until the field is attached to the window.
        etErrorDescription.post(() -> {
            etErrorDescription.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(etErrorDescription, 0);
            }
        });

        AnalyticsTracker.trackScreen("Feedback");
    }

    @Override
    public void configureDialog(AlertDialog.Builder builder) {
        // These null listeners are placeholders: the show listener installs the real Send
        // behaviour, and Cancel keeps AlertDialog's default dismiss.
        builder.setPositiveButton(StringResources.send, null);
        builder.setNegativeButton(StringResources.cancel, null);
        builder.setCancelable(false);
        // Both the builder and the fragment are made non-cancelable, so Back and outside taps
        // never close the dialog, even while sending.
        setCancelable(false);
    }

    private void setSending(boolean isSending) {
        if (isSending) {
            pbProgress.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the form's space, so the dialog keeps its size
            // while the progress bar shows.
            llErrorContent.setVisibility(View.INVISIBLE);
        } else {
            pbProgress.setVisibility(View.GONE);
            llErrorContent.setVisibility(View.VISIBLE);
        }

        // Disabling both buttons blocks a second send, and cancelling, while a request runs.
        sendButton.setEnabled(!isSending);
        cancelButton.setEnabled(!isSending);
    }

    private void sendReport() {
        setSending(true);

        MilerioApplication.getInstance().getConnection().execute(new ApiCallback<IdModel, EnrichApi>() {
            @Override
            public retrofit2.Call<IdModel> createCall(EnrichApi enrichApi) {
                // The arguments and the text are read when the call is created, so the description
                // sent is the one that passed the empty check on Send.
                String caller = getArguments().getString("CALLING_FRAGMENT_NAME");
                String comment = etErrorDescription.getText().toString();
                if (isFlashcardReport()) {
                    return enrichApi.reportFlashcardError(flashcardId, comment, AppUtils.buildDebugInfo(caller));
                } else {
                    if (getTargetFragment() != null) {
                        // Tags a general report with the screen it came from: a target named
                        // SettingsFragment turns "crash" into "crash#Settings". With no target,
                        // the host activity's name is used with "Activity" removed.
                        comment += "#" + getTargetFragment().getClass().getSimpleName().replace("Fragment", "");
                    } else {
                        comment += "#" + getActivity().getClass().getSimpleName().replace("Activity", "");
                    }
                    return enrichApi.reportError(comment, "user", AppUtils.buildDebugInfo(caller));
                }
            }

            @Override
            public void onSuccess(IdModel result) {
                // The dialog closes before the toast, which uses the activity rather than the
                // dialog.
                ReportErrorDialogFragment.this.dismiss();
                int messageRes = isFlashcardReport() ? StringResources.report_error_flashcard_success :
                        StringResources.report_error_success;
                ToastHelper.showToast(getActivity(), messageRes, Toast.LENGTH_SHORT);
            }

            @Override
            public void onError(Exception exception) {
                Log.e(TAG, "Sending report failed", exception);
                ToastHelper.showToast(getActivity(), StringResources.report_error_failed, Toast.LENGTH_SHORT);
                // Restores the form and the buttons, so the text is still there for another try.
                setSending(false);
            }

            @Override
            public void onComplete() {
            }

        }, EnrichApi.class);
    }

}
