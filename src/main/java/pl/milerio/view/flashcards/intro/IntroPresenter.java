/*
 * Runs the intro's auto-advance timer on the main thread. Only one timer is pending at a time,
 * since each start disposes the previous one. A tick calls the view's onNextClick; stopping the
 * presenter or calling cancelTimer disposes the timer.
 */
package pl.milerio.view.flashcards.intro;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import pl.milerio.base.mvp.ViewPresenter;

public class IntroPresenter extends ViewPresenter<IntroView> {

    private Disposable timerSubscription;

    public IntroPresenter(IntroView view) {
        super(view);
        logError("Intro");
    }

    public void startTimer(int seconds) {
        cancelTimer();
        timerSubscription = Observable.timer(seconds, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Long>)
                aLong -> {
                    // Skips a tick that is delivered after the timer was disposed.
                    if (timerSubscription != null && !timerSubscription.isDisposed()) {
                        getView().onNextClick();
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops ticks while the screen is not visible; onStart does not restart the timer.
        cancelTimer();
    }

    public void cancelTimer(){
        // Disposing leaves the field set, so the guard in the tick sees the timer as disposed.
        if (timerSubscription != null) {
            timerSubscription.dispose();
        }
    }
}
