/*
 * Holds one index's audio player settings. The constructor reads volume, speed and position for
 * that index from AppPreferences2, and the setters then change only this in-memory copy without
 * writing anything back to preferences.
 */
package pl.milerio.view.audio;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import app.util.AppPreferences2;

public class AudioPlayerState {

    public static final List<Integer> LEVELS = Arrays.asList(
            1, 2, 3, 4, 5);
    /**
     * Starts true on every new instance and is never read from preferences.
     */
    private boolean enabled = true;
    private int position;
    private int index;
    private float speed;
    private float volume;

    public AudioPlayerState(Context context, int index) {
        AppPreferences2 preferences = new AppPreferences2(context);
        // volume takes the value stored under the pause-float preference for this index, and
        // position below takes the repeat preference.
        this.volume = preferences.getAudioPlayerPauseFloat(index);
        this.speed = preferences.getAudioPlayerSpeed(index);
        this.position = preferences.getAudioPlayerRepeat(index);
        this.index = index;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getPosition() {
        return position;
    }

    public float getSpeed() {
        return speed;
    }

    public int getIndex() {
        return index;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }
}
