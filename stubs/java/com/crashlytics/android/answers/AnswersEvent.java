/*
 * Stand-in for Fabric Crashlytics / Answers (com.crashlytics.sdk.android:crashlytics, answers,
 * io.fabric.sdk.android:fabric), which is not served at all. Nothing is sent anywhere: reports and
 * events are written to the local log (logcat) only.
 */
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

/** An event name with its attributes in the order they were put. */
public abstract class AnswersEvent<T extends AnswersEvent<T>> {

    final Map<String, Object> attributes = new LinkedHashMap<>();

    abstract String getEventType();

    @SuppressWarnings("unchecked")
    T put(String key, Object value) {
        attributes.put(key, value);
        return (T) this;
    }

    @Override
    public String toString() {
        return getEventType() + attributes;
    }
}
