/*
 * Stand-in for Firebase Remote Config 19 (com.google.firebase:firebase-config), which is not
 * served at the API this code calls. Firebase cannot be reached here: nothing is fetched, fetches
 * complete locally, and every key reads as having no value (false, 0, null).
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * No value is ever fetched and the app sets no defaults, so every key has no value: booleans read
 * false and longs 0, as in the library. Strings read null, the "no value" the callers test for
 * (the library would answer ""; callers parse colours from these strings when non-null).
 */
public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public boolean getBoolean(String key) {
        return false;
    }

    public long getLong(String key) {
        return 0L;
    }

    public String getString(String key) {
        return null;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.configSettings = settings;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(configSettings);
    }

    /** Completes at once and successfully: there is no server, so there is nothing new. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        return Tasks.forResult(null);
    }

    /** Returns false: no fetched values exist to activate. */
    public boolean activateFetched() {
        return false;
    }
}
