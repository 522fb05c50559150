/*
 * Stand-in for Firebase Remote Config 19 (com.google.firebase:firebase-config), which is not
 * served at the API this code calls. Firebase cannot be reached here: the configuration is a plain
 * properties file (key=value) named by the system property milerio.remote.config (by default
 * stubs/remote-config.properties, from the project's root).
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Pattern;

/**
 * Answers each key with the value of the configuration file, read as the library reads its
 * values: booleans from "true"/"1"/"yes"/"on" and the like, longs as decimal numbers. A key the
 * file lacks, or whose value doesn't parse, has no value: false, 0 and "", as in the library. A
 * value the file gives under KEY.xx stands for a language condition: it answers KEY for an app in
 * the language xx (the app's locale when the value is read). The
 * values read at the first use stand for those a device keeps from its last activated fetch; a
 * fetch reads the file again, and activateFetched() makes what it read the active values.
 */
public class FirebaseRemoteConfig {

    /** The system property that names the configuration file. */
    private static final String CONFIG_FILE_PROPERTY = "milerio.remote.config";
    private static final String DEFAULT_CONFIG_FILE = "stubs/remote-config.properties";

    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);

    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
    private Properties active = new Properties();
    private Properties fetched;

    private FirebaseRemoteConfig() {
        try {
            active = readConfigFile();
        } catch (IOException e) {
            // nothing activated yet: every key has no value
        }
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    private static Properties readConfigFile() throws IOException {
        String file = System.getProperty(CONFIG_FILE_PROPERTY, DEFAULT_CONFIG_FILE);
        Properties values = new Properties();
        try (Reader in = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            values.load(in);
        }
        return values;
    }

    public boolean getBoolean(String key) {
        return TRUE.matcher(getString(key).trim()).matches();
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public String getString(String key) {
        return active.getProperty(key + "." + Locale.getDefault().getLanguage(), active.getProperty(key, ""));
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.configSettings = settings;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(configSettings);
    }

    /** Reads the configuration file; the task fails when it can't be read. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        try {
            fetched = readConfigFile();
            return Tasks.forResult(null);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    /** Makes the last fetched values the active ones; false when there were none to activate. */
    public boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active = fetched;
        fetched = null;
        return true;
    }
}
