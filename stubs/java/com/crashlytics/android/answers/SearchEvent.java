/*
 * Stand-in for Fabric Crashlytics / Answers (com.crashlytics.sdk.android:crashlytics, answers,
 * io.fabric.sdk.android:fabric), which is not served at all. Nothing is sent anywhere: reports and
 * events are written to the local log (logcat) only.
 */
package com.crashlytics.android.answers;

public class SearchEvent extends AnswersEvent<SearchEvent> {

    @Override
    String getEventType() {
        return "search";
    }

    public SearchEvent putQuery(String query) {
        return put("query", query);
    }
}
