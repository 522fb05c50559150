/*
 * Callbacks the splash presenter uses to drive loading, errors, and navigation to the intro, quiz,
 * login screens or Google sign-in.
 */
package pl.milerio.view.splash;

import pl.milerio.base.mvp.EventCallback;

public interface SplashView extends EventCallback {

    void hideLoading();

    void openIntro(long introVariant);

    void showError(Exception e);

    void openQuiz(int quizId);

    void openEmailLogin(String referrer);

    void openFacebookLogin(String referrer);

    void startGoogleSignIn();
}
