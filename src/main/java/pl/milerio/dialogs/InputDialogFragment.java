/*
 * Adds two things to the inherited text-entry dialog: the positive button is enabled only while
 * the field holds text, and the soft keyboard stays open. The factory stores the title, button
 * text and hint ids for the superclass to read. The button state is set once in onResume, when the
 * dialog is already showing and its buttons exist. After that it is set again on every text
 * change, through the watcher added in setupView.
 */
package pl.milerio.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

/**
 * Dialog z polem do wpisania tekstu.
 */
public class InputDialogFragment extends EditTextDialogFragment {

    public static InputDialogFragment newInstanceWithHint(@StringRes int titleRes, @StringRes int posButtonTextRes, @StringRes int negButtonTextRes, @StringRes int hintRes) {
        InputDialogFragment instance = new InputDialogFragment();
        Bundle args = new Bundle();
        args.putInt("TITLE_RES_ID", titleRes);
        args.putInt("POS_BUTTON_TEXT_RES_ID", posButtonTextRes);
        args.putInt("NEG_BUTTON_TEXT_RES_ID", negButtonTextRes);
        args.putInt("HINT_RES_ID", hintRes);
        instance.setArguments(args);
        return instance;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Asks for the keyboard to be shown whenever the dialog window gets focus, so the user can
        // type at once.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks the starting text: a freshly opened, empty field starts with the positive button
        // disabled, while text restored into the field leaves it enabled.
        updateConfirmButton(etText.getText().toString());
    }

    @Override
    public void setupView(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        // The superclass setup runs first, so etText is available before the watcher is attached.
        super.setupView(view, inflater, savedInstanceState);
        etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateConfirmButton(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Both null and zero-length text count as empty; for example, deleting the last character
     * disables the button again.
     */
    private void updateConfirmButton(CharSequence s) {
        if (TextUtils.isEmpty(s)) {
            ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        } else {
            ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
        }
    }
}
