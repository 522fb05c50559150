/*
 * Stand-in for Fabric Crashlytics / Answers (com.crashlytics.sdk.android:crashlytics, answers,
 * io.fabric.sdk.android:fabric), which is not served at all. Nothing is sent anywhere: reports and
 * events are written to the local log (logcat) only.
 */
package com.crashlytics.android;

import android.util.Log;

/** Keeps the keys of later crash reports in the local log. */
public class Crashlytics {

    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    public static void setString(String key, String value) {
        Log.i(TAG, "key " + key + " = " + value);
    }

    public static void setUserIdentifier(String identifier) {
        Log.i(TAG, "user " + identifier);
    }
}
