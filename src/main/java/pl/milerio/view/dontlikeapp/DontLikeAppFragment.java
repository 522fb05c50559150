/*
 * Form where a user describes what they dislike, plus an email when not signed in, and passes both
 * to the presenter. A send click, routed here by the view binding, validates the description. The
 * presenter then answers through the view callbacks: loading hides the form, error restores it and
 * success closes the activity. The email field is shown only while the stored user token is empty.
 */
package pl.milerio.view.dontlikeapp;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;

import app.util.ToastHelper;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.base.mvp.PresenterFragment;

public class DontLikeAppFragment extends PresenterFragment<DontLikeAppPresenter> implements DontLikeAppView {

    /**
     * Filled by the view binding and set to null when it unbinds.
     */
    ProgressBar pbProgress;
    EditText etErrorDescription;
    EditText etEmail;
    TextInputLayout tilErrorDescription;
    TextInputLayout tilEmail;
    Button btnSend;

    public DontLikeAppFragment() {
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_suggestion;
    }

    @Override
    protected DontLikeAppPresenter createPresenter() {
        return new DontLikeAppPresenter(this);
    }

    @Override
    public void showLoading() {
        pbProgress.setVisibility(View.VISIBLE);
        tilErrorDescription.setVisibility(View.GONE);
        tilEmail.setVisibility(View.GONE);
        btnSend.setVisibility(View.GONE);
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(etErrorDescription.getWindowToken(), 0);
    }

    @Override
    public void showError() {
        ToastHelper.show(getActivity(), StringResources.report_error_failed, Toast.LENGTH_SHORT);
        pbProgress.setVisibility(View.GONE);
        tilErrorDescription.setVisibility(View.VISIBLE);
        // Same token rule as in initViews, so a signed-in user never sees the email field.
        tilEmail.setVisibility(TextUtils.isEmpty(MilerioApplication.getInstance().getPreferences().getUserToken()) ? View.VISIBLE : View.GONE);
        btnSend.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSuccess() {
        ToastHelper.show(getActivity(), StringResources.report_error_success, Toast.LENGTH_SHORT);
        getActivity().finish();
    }

    public void onSendClick() {
        // An empty description only flags the field; otherwise both texts go to the presenter,
        // which ignores the email when a user token exists.
        if (TextUtils.isEmpty(etErrorDescription.getText())) tilErrorDescription.setError(getString(StringResources.report_error_empty_description));
        else getPresenter().sendReport(etErrorDescription.getText().toString(), etEmail.getText().toString());
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        tilEmail.setVisibility(TextUtils.isEmpty(MilerioApplication.getInstance().getPreferences().getUserToken()) ? View.VISIBLE : View.GONE);
        tilErrorDescription.setError(null);
        etErrorDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-checks on every edit, so the empty-description error appears and clears as
                // the user types.
                if (TextUtils.isEmpty(s)) tilErrorDescription.setError(getString(StringResources.report_error_empty_description));
                else tilErrorDescription.setError(null);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etErrorDescription.requestFocus();
    }
}
