/*
 * Lets a seek bar cover a range that may start below zero. The minimum is kept as an offset, and
 * the underlying bar runs from 0 to max minus min. setProgress subtracts the offset on the way in,
 * and an internal listener adds it back before passing progress to the caller's listener, so
 * callers only see values in their own range. setMin and setMax may be called in either order,
 * since each one recomputes the underlying max from both stored values.
 */
package pl.milerio.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import app.util.PlayerCache;

public class NegativeSeekBar extends AppCompatSeekBar {

    /**
     * Minimum of the caller's range; 0 means no shift.
     */
    protected int offset = 0;
    /**
     * Maximum as the caller gave it, before the offset is applied.
     */
    protected int rawMax = 0;
    protected SeekBar.OnSeekBarChangeListener seekBarChangeListener;

    /**
     * Registered on the superclass from every constructor, because the overridden
     * setOnSeekBarChangeListener only stores the caller's listener and never reaches the bar.
     */
    private void installInternalListener() {
        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // delegate method to outer listener (преобразуем прогресс в корректное значение)
                if (seekBarChangeListener != null) {
                    // Example: with min -50 and max 50 the bar runs 0..100, so raw progress 30
                    // reaches the listener as -20.
                    seekBarChangeListener.onProgressChanged(seekBar, progress + offset, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (seekBarChangeListener != null) {
                    seekBarChangeListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBarChangeListener != null) {
                    seekBarChangeListener.onStopTrackingTouch(seekBar);
                }
            }

        });
    }

    /**
     * The shift uses the offset current at this call; a later setMin does not move a position
     * stored earlier.
     */
    @Override
    public synchronized void setProgress(int progress) {
        // The stored progress is the given value shifted by the minimum into the underlying range.
        super.setProgress(progress - offset);
    }

    /**
     * отрицательный минимум становится равным 0, макс 0 становится макс. отрицательным значением
     *
     * @param min минимальное значение
     */
    @Override
    public void setMin(int min) {
        offset = min;
        super.setMax(rawMax - offset);
    }

    /**
     * максимальное значение смещается на минимальное значение
     *
     * @param max максимальное значение
     */
    @Override
    public void setMax(int max) {
        rawMax = max;
        super.setMax(rawMax - offset);
    }

    @Override
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        seekBarChangeListener = listener;
    }

    public NegativeSeekBar(Context context) {
        super(context);
        installInternalListener();
    }

    public NegativeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        installInternalListener();
    }

    public NegativeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        installInternalListener();
    }
}
