/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer:exoplayer-core / -ui), which is not
 * served at the API this code calls. A small player: media is read through the given DataSource
 * (HTTP and on-disk cache included) and played with android.media.MediaPlayer; silence entries
 * are timed gaps.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Player;

/**
 * A view for a player: a controller with a play/pause button. The controller hides after the
 * show timeout (never when the timeout is 0 or less); a touch shows it, or hides it when
 * hide-on-touch is on.
 */
public class SimpleExoPlayerView extends FrameLayout {

    private static final int DEFAULT_SHOW_TIMEOUT_MS = 5000;

    /**
     * Unlike the library's controller, this one is only a play/pause button, with no seek bar,
     * position or other buttons.
     */
    private final ImageButton playPauseButton;
    private final Runnable hideController = this::hideController;
    private final Player.EventListener playerListener = new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // A state change only swaps the icon here. The library's view also shows its
            // controller when playback pauses, ends or goes idle.
            updatePlayPause();
        }
    };

    @Nullable
    private Player player;
    private boolean controllerHideOnTouch = true;
    private int controllerShowTimeoutMs = DEFAULT_SHOW_TIMEOUT_MS;

    public SimpleExoPlayerView(Context context) {
        this(context, null);
    }

    public SimpleExoPlayerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleExoPlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        playPauseButton = new ImageButton(context);
        playPauseButton.setBackground(null);
        playPauseButton.setOnClickListener(v -> {
            if (player != null) {
                if (player.getPlaybackState() == Player.STATE_ENDED) {
                    player.seekTo(player.getCurrentWindowIndex(), 0);
                }
                player.setPlayWhenReady(!player.getPlayWhenReady());
            }
            showController();
        });
        addView(playPauseButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        updatePlayPause();
    }

    public void setPlayer(@Nullable Player player) {
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.removeListener(playerListener);
        }
        this.player = player;
        if (player != null) {
            player.addListener(playerListener);
        }
        updatePlayPause();
        showController();
    }

    public void setControllerHideOnTouch(boolean controllerHideOnTouch) {
        this.controllerHideOnTouch = controllerHideOnTouch;
    }

    public void setControllerShowTimeoutMs(int controllerShowTimeoutMs) {
        this.controllerShowTimeoutMs = controllerShowTimeoutMs;
        if (playPauseButton.getVisibility() == VISIBLE) {
            showController();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN || player == null) {
            return false;
        }
        if (playPauseButton.getVisibility() == VISIBLE && controllerHideOnTouch) {
            hideController();
        } else {
            showController();
        }
        return true;
    }

    private void showController() {
        playPauseButton.setVisibility(VISIBLE);
        removeCallbacks(hideController);
        if (controllerShowTimeoutMs > 0) {
            // The button hides after the timeout even while paused or ended. The library's view
            // keeps its controller shown in those states.
            postDelayed(hideController, controllerShowTimeoutMs);
        }
    }

    private void hideController() {
        removeCallbacks(hideController);
        playPauseButton.setVisibility(INVISIBLE);
    }

    private void updatePlayPause() {
        boolean playing = player != null && player.getPlayWhenReady() && player.getPlaybackState() != Player.STATE_ENDED && player.getPlaybackState() != Player.STATE_IDLE;
        playPauseButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        playPauseButton.setContentDescription(playing ? "Pause" : "Play");
    }
}
