/*
 * Takes text typed into an edit field and returns it to whoever opened the activity as a RESULT_OK
 * intent extra, or shows a toast instead when the field is empty.
 */
package pl.milerio.view.importflashcards.importtext;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import app.util.ToastHelper;

import pl.milerio.base.BaseFragment;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;

public class ImportTextFragment extends BaseFragment {

    /**
     * Key of the extra that holds the entered text in the result intent.
     */
    public static String extraTextKey = "EXTRA_TEXT";

    AppCompatEditText etImportText;

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_import_text;
    }

    @Override
    public void initViews(final View fragmentView, final Bundle savedInstanceState) {
    }


    /**
     * Runs on an import button tap. Only a zero-length string counts as empty, so text of only
     * spaces is still returned. After returning the text it finishes the activity, and the caller
     * reads the text under extraTextKey.
     */
    public void btnImportClick() {
        if(!TextUtils.isEmpty(etImportText.getText().toString())) {
            hideKeyboard();
            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra(extraTextKey, etImportText.getText().toString()));
            getActivity().finish();
        } else {
            ToastHelper.showToast(getActivity(), StringResources.import_empty_text_err, Toast.LENGTH_SHORT );
        }
    }
}
