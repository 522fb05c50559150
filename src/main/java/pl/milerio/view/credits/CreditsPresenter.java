/*
 * Presenter for the credits screen. The constructor keeps nothing, and both lifecycle hooks only
 * call the BasePresenter versions.
 */
package pl.milerio.view.credits;

import android.os.Bundle;

import pl.milerio.base.mvp.BasePresenter;

public class CreditsPresenter extends BasePresenter {

    public CreditsPresenter(CreditsView view) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
