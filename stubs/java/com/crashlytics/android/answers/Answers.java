/*
 * Stand-in for Fabric Crashlytics / Answers (com.crashlytics.sdk.android:crashlytics, answers,
 * io.fabric.sdk.android:fabric), which is not served at all. Nothing is sent anywhere: reports and
 * events are written to the local log (logcat) only.
 */
package com.crashlytics.android.answers;

import android.util.Log;

/** Writes each analytics event to the local log. */
public class Answers {

    private static final String TAG = "Answers";
    private static final Answers INSTANCE = new Answers();

    private Answers() {
    }

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logLogin(LoginEvent event) {
        log(event);
    }

    public void logSearch(SearchEvent event) {
        log(event);
    }

    public void logStartCheckout(StartCheckoutEvent event) {
        log(event);
    }

    private void log(AnswersEvent<?> event) {
        Log.i(TAG, event.toString());
    }
}
