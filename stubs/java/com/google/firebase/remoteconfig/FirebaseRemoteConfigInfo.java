/*
 * Stand-in for Firebase Remote Config 19 (com.google.firebase:firebase-config), which is not
 * served at the API this code calls. Firebase cannot be reached here: the configuration is a plain
 * properties file named by the system property milerio.remote.config (see FirebaseRemoteConfig).
 */
package com.google.firebase.remoteconfig;

/** State of this config: only its settings are kept. */
public class FirebaseRemoteConfigInfo {

    private final FirebaseRemoteConfigSettings configSettings;

    FirebaseRemoteConfigInfo(FirebaseRemoteConfigSettings configSettings) {
        this.configSettings = configSettings;
    }

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return configSettings;
    }
}
