/*
 * Ties a presenter's lifecycle to a DialogFragment. createPresenter makes the presenter in
 * onCreate. It then receives the fragment's view-created, resume, pause, destroy-view and destroy
 * calls, each one after the matching super call.
 */
package pl.milerio.base.mvp;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

public abstract class PresenterDialogFragment<P extends BasePresenter> extends DialogFragment {

    /**
     * Null until onCreate runs. Every forwarding override below dereferences it, so
     * createPresenter must not return null.
     */
    private P presenter;

    public P getPresenter() {
        return presenter;
    }

    protected abstract P createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        presenter.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.onViewCreated(savedInstanceState);
    }
}
