/*
 * Shows a dialog with one text field and reports the entered text to the target fragment, together
 * with that fragment's request code. The static factories store the title, the button labels and
 * an optional hint or initial text in the arguments, and the overridden hooks read them back when
 * building the view and buttons. The soft keyboard is requested when the activity is created and
 * again in setupView. It is hidden again when either button is pressed.
 */
package pl.milerio.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputLayout;

import pl.milerio.base.LayoutIds;
import pl.milerio.base.mvp.BaseDialog;

public class EditTextDialogFragment extends BaseDialog {

    /**
     * targetRequestCode lets one target fragment that opens several of these dialogs tell which
     * one produced the text.
     */
    public interface OnTextEnteredListener {
        void onTextEntered(String text, int targetRequestCode);
    }
    
    private OnTextEnteredListener listener;

    AppCompatEditText etText;
    TextInputLayout tilText;

    /**
     * Starts with an empty field and shows hintResId as the TextInputLayout hint.
     */
    public static EditTextDialogFragment newInstanceWithHint(int titleResId,
                                                             int positiveButtonTextResId,
                                                             int negativeButtonTextResId,
                                                             int hintResId) {
        EditTextDialogFragment f = new EditTextDialogFragment();
        Bundle args = new Bundle();
        args.putInt("TITLE_RES_ID", titleResId);
        args.putInt("POS_BUTTON_TEXT_RES_ID", positiveButtonTextResId);
        args.putInt("NEG_BUTTON_TEXT_RES_ID", negativeButtonTextResId);
        args.putInt("HINT_RES_ID", hintResId);
        f.setArguments(args);
        return f;
    }

    /**
     * Opens with text already in the field, for example to edit an existing value.
     */
    public static EditTextDialogFragment newInstanceWithText(int titleResId,
                                                             int positiveButtonTextResId,
                                                             int negativeButtonTextResId,
                                                             String text) {
        EditTextDialogFragment f = new EditTextDialogFragment();
        Bundle args = new Bundle();
        args.putInt("TITLE_RES_ID", titleResId);
        args.putInt("POS_BUTTON_TEXT_RES_ID", positiveButtonTextResId);
        args.putInt("NEG_BUTTON_TEXT_RES_ID", negativeButtonTextResId);
        args.putString("TEXT", text);
        f.setArguments(args);
        return f;
    }

    /**
     * Stores no hint and no initial text, so setupView skips both.
     */
    public static EditTextDialogFragment newInstance(int titleResId, int positiveButtonTextResId, int negativeButtonTextResId) {
        EditTextDialogFragment f = new EditTextDialogFragment();
        Bundle args = new Bundle();
        args.putInt("TITLE_RES_ID", titleResId);
        args.putInt("POS_BUTTON_TEXT_RES_ID", positiveButtonTextResId);
        args.putInt("NEG_BUTTON_TEXT_RES_ID", negativeButtonTextResId);
        f.setArguments(args);
        return f;
    }

    @Override
    public int getLayoutRes() {
        return LayoutIds.dialog_edit_text;
    }

    @Override
    public int getTitleRes() {
        // Every factory stores TITLE_RES_ID, so the -1 default applies only when the arguments
        // were built some other way.
        return getArguments().getInt("TITLE_RES_ID", -1);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Asks the window to show the keyboard as soon as the dialog appears, so the user can type
        // without tapping the field first.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Runs in onCreate so that a target fragment that does not implement the listener
            // fails at once, with a message naming the interface, rather than when OK is pressed.
            listener = (OnTextEnteredListener) getTargetFragment();
        } catch (ClassCastException ex) {
            throw new ClassCastException("Target fragment should implement " + OnTextEnteredListener.class.getSimpleName());
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void setupView(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        Bundle args = getArguments();

        // containsKey is checked because only newInstanceWithHint stores HINT_RES_ID and only
        // newInstanceWithText stores TEXT. setupView relies on etText and tilText already being
        // bound.
        if (args.containsKey("HINT_RES_ID")) {
            tilText.setHint(getString(args.getInt("HINT_RES_ID", -1)));
        }
        if (args.containsKey("TEXT")) {
            etText.setText(args.getString("TEXT"));
        }
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void configureDialog(AlertDialog.Builder builder) {
        // The listener is called before hideKeyboard, and the text is read from etText at the
        // moment the button is pressed.
        builder.setPositiveButton(getArguments().getInt("POS_BUTTON_TEXT_RES_ID", -1), (dialogInterface, which) -> {
            String text = etText.getText().toString();
            listener.onTextEntered(text, getTargetRequestCode());
            hideKeyboard();
        });
        // All factories store the negative label, so the negative button is left out only when the
        // caller passes -1 as its resource id.
        if (getArguments().getInt("NEG_BUTTON_TEXT_RES_ID", -1) != -1) {
            builder.setNegativeButton(getArguments().getInt("NEG_BUTTON_TEXT_RES_ID", -1), (dialogInterface, which) -> hideKeyboard());
        }
    }

    private void hideKeyboard() {
        // Returns without doing anything once the bound views have been cleared, since there is
        // then no field to take a window token from.
        if (etText == null) return;
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
