package pl.milerio.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import air.biz.krokodyl.Fiszkoteka.AppEntry;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import pl.milerio.dialogs.ProgressDialogFragment;

/**
 * Base fragment: inflates getLayoutId, binds its views, and hands over to initViews once the view
 * exists. It also offers a blocking progress dialog and hiding the soft keyboard.
 */
public abstract class BaseFragment extends Fragment {

    private static final String PROGRESS_DIALOG_TAG = "BaseFragment.PROGRESS_DIALOG";

    private Unbinder unbinder;
    private View contentView;

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initViews(View view, Bundle savedInstanceState);

    /**
     * Whether this fragment adds items to the options menu.
     */
    protected boolean shouldHaveOptionsMenu() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(shouldHaveOptionsMenu());
        // Presenters start in PresenterFragment.onCreate and may already show state on the views,
        // so the first view is inflated and bound here; onCreateView hands it over. A fragment
        // without a layout resource (0) makes its views itself.
        if (getLayoutId() != 0) {
            bindContentView(getLayoutInflater(), null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (contentView == null) {
            bindContentView(inflater, container);
        }
        return contentView;
    }

    private void bindContentView(LayoutInflater inflater, ViewGroup container) {
        contentView = inflater.inflate(getLayoutId(), container != null ? container : new android.widget.FrameLayout(inflater.getContext()), false);
        unbinder = ButterKnife.bind(this, contentView);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        contentView = null;
    }

    /**
     * Shows a progress dialog with the given message, unless one is already shown.
     */
    public void showProgress(@StringRes int messageRes) {
        if (isAdded() && getChildFragmentManager().findFragmentByTag(PROGRESS_DIALOG_TAG) == null) {
            ProgressDialogFragment.newInstance(getString(messageRes))
                    .showNow(getChildFragmentManager(), PROGRESS_DIALOG_TAG);
        }
    }

    public void hideProgress() {
        if (isAdded()) {
            Fragment dialog = getChildFragmentManager().findFragmentByTag(PROGRESS_DIALOG_TAG);
            if (dialog instanceof DialogFragment) {
                ((DialogFragment) dialog).dismissAllowingStateLoss();
            }
        }
    }

    public void hideKeyboard() {
        View view = getView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Opens the app's entry (sign-in) screen.
     */
    protected void openAppEntry() {
        startActivity(new AppEntry.AppEntryIntent(getContext()));
    }
}
