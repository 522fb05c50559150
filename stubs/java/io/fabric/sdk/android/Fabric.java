/*
 * Stand-in for Fabric Crashlytics / Answers (com.crashlytics.sdk.android:crashlytics, answers,
 * io.fabric.sdk.android:fabric), which is not served at all. Nothing is sent anywhere: reports and
 * events are written to the local log (logcat) only.
 */
package io.fabric.sdk.android;

public class Fabric {

    private Fabric() {
    }

    /** The local kits need no start-up, so they are always ready to log. */
    public static boolean isInitialized() {
        return true;
    }
}
