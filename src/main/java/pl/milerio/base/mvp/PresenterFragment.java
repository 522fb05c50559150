/*
 * Forwards fragment lifecycle calls to a presenter that is made once per fragment instance in
 * onCreate. Each override calls super first and then the presenter method of the same name,
 * covering start, stop, resume, pause, state saving, view creation and destruction.
 */
package pl.milerio.base.mvp;

import android.os.Bundle;
import android.view.View;

import pl.milerio.base.BaseFragment;

/**
 * Abstract fragment, which uses presenter as in MVP pattern.
 * Presenters lifecycle is based on fragment's lifecycle
 * @param <P> Type of presenter
 */
public abstract class PresenterFragment<P extends BasePresenter> extends BaseFragment {

    /**
     * Set in onCreate, so getPresenter returns null before that. The overrides assume
     * createPresenter returned a non-null presenter.
     */
    private P presenter;

    public P getPresenter() {
        return presenter;
    }

    protected abstract P createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated fragment builds a new presenter here. The savedInstanceState passed next is
        // how that presenter can restore what it wrote in onSaveInstanceState.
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter writes into the same Bundle after the fragment's own state has been added.
        presenter.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.onViewCreated(savedInstanceState);
    }
}
