/*
 * Callbacks SplashPresenter uses to show errors and launch Google sign-in.
 */
package pl.milerio.view.splashv2;

import pl.milerio.base.mvp.EventCallback;

interface SplashView extends EventCallback {

	void showError(Exception e);

	void startGoogleSignIn();
}
