package app.util;

import android.content.SharedPreferences;

/**
 * Reads the night mode chosen on the settings screen.
 */
public class SettingsHelper {

    public enum Mode {
        OFF, ON, AUTO
    }

    /**
     * @param settings the preferences the settings screen writes (the default preferences)
     */
    public static Mode getMode(SharedPreferences settings) {
        if (settings.getBoolean("pref_night_mode_auto", false)) {
            return Mode.AUTO;
        }
        return settings.getBoolean("pref_night_mode", false) ? Mode.ON : Mode.OFF;
    }
}
