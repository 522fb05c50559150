/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer:exoplayer-core / -ui), which is not
 * served at the API this code calls. A small player: media is read through the given DataSource
 * (HTTP and on-disk cache included) and played with android.media.MediaPlayer; silence entries
 * are timed gaps.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.SilenceMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.UriMediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Plays the windows of its source one after another. A media window is first read whole through
 * its DataSource into a local file and then played with MediaPlayer; a silence window is a timed
 * pause. State changes and events reach the listeners on the main thread.
 */
public class SimpleExoPlayer implements ExoPlayer {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final ExecutorService loader = Executors.newSingleThreadExecutor();

    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private int repeatMode = REPEAT_MODE_OFF;
    private PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;
    private boolean reportedPlaying;

    @Nullable
    private MediaSource mediaSource;
    private int windowIndex;
    /** Bumped whenever the playing window changes, so late results of older loads are dropped. */
    private int generation;

    @Nullable
    private MediaPlayer mediaPlayer;
    @Nullable
    private File playingFile;
    private long startPositionMs;
    /** Time left of the silence window being played, and when its timer was started. */
    private long silenceRemainingMs;
    private long silenceStartedAt;
    private boolean silenceRunning;
    private final Runnable silenceEnd = this::onWindowEnded;

    SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.addIfAbsent(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    /**
     * The resetState argument is ignored in this stub, while ExoPlayer uses it to decide whether
     * the timeline, manifest and track selections are reset.
     */
    @Override
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        stopWindow();
        this.mediaSource = mediaSource;
        if (resetPosition) {
            windowIndex = 0;
            startPositionMs = 0;
        }
        loadWindow();
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        if (playbackState == STATE_READY) {
            if (playWhenReady) {
                startWindow();
            } else {
                pauseWindow();
            }
        }
        notifyState();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public boolean isPlaying() {
        return playWhenReady && playbackState == STATE_READY;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        if (this.repeatMode != repeatMode) {
            this.repeatMode = repeatMode;
            for (EventListener listener : listeners) {
                listener.onRepeatModeChanged(repeatMode);
            }
        }
    }

    /** Seeks to a window; a window index outside the playlist is ignored. */
    @Override
    public void seekTo(int windowIndex, long positionMs) {
        int count = windowCount();
        // A window index outside a non-empty playlist is silently ignored here, whereas ExoPlayer
        // throws IllegalSeekPositionException for it.
        if (windowIndex < 0 || (count > 0 && windowIndex >= count)) {
            return;
        }
        this.windowIndex = windowIndex;
        this.startPositionMs = Math.max(0, positionMs);
        if (mediaSource != null && playbackState != STATE_IDLE) {
            stopWindow();
            for (EventListener listener : listeners) {
                listener.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
            }
            loadWindow();
        }
        for (EventListener listener : listeners) {
            listener.onSeekProcessed();
        }
    }

    @Override
    public void setPlaybackParameters(@Nullable PlaybackParameters playbackParameters) {
        PlaybackParameters parameters = playbackParameters != null ? playbackParameters : PlaybackParameters.DEFAULT;
        if (parameters.equals(this.playbackParameters)) {
            return;
        }
        this.playbackParameters = parameters;
        applySpeed();
        for (EventListener listener : listeners) {
            listener.onPlaybackParametersChanged(parameters);
        }
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    @Override
    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    /** Stops playback; the source must be prepared again to play. */
    @Override
    public void stop() {
        stopWindow();
        mediaSource = null;
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        stopWindow();
        mediaSource = null;
        playbackState = STATE_IDLE;
        listeners.clear();
        loader.shutdownNow();
    }

    private int windowCount() {
        if (mediaSource instanceof ConcatenatingMediaSource) {
            return ((ConcatenatingMediaSource) mediaSource).getSize();
        }
        return mediaSource != null ? 1 : 0;
    }

    private MediaSource windowAt(int index) {
        if (mediaSource instanceof ConcatenatingMediaSource) {
            return ((ConcatenatingMediaSource) mediaSource).getMediaSource(index);
        }
        return mediaSource;
    }

    /** Starts loading the current window; an empty or finished playlist ends playback. */
    private void loadWindow() {
        final int loadGeneration = ++generation;
        if (windowIndex >= windowCount()) {
            setState(STATE_ENDED);
            return;
        }
        final MediaSource window = windowAt(windowIndex);
        if (window instanceof SilenceMediaSource) {
            silenceRemainingMs = Math.max(0, (long) ((((SilenceMediaSource) window).getDurationUs() / 1000 - startPositionMs) / playbackParameters.speed));
            windowReady();
            return;
        }
        // A source that is neither silence nor a URI source, such as a nested list, ends playback
        // in this stub, where ExoPlayer would prepare and play it.
        if (!(window instanceof UriMediaSource)) {
            setState(STATE_ENDED);
            return;
        }
        setState(STATE_BUFFERING);
        notifyLoading(true);
        final UriMediaSource uriSource = (UriMediaSource) window;
        final int loadIndex = windowIndex;
        // The window is downloaded whole before playback begins, unlike ExoPlayer, which starts
        // playing media while it is still loading.
        loader.execute(() -> {
            File file = null;
            IOException error = null;
            DataSpec dataSpec = new DataSpec(uriSource.getUri());
            long bytesLoaded = 0;
            try {
                File folder = new File(context.getCacheDir(), "exoplayer-playback");
                if (!folder.exists() && !folder.mkdirs()) {
                    throw new IOException("Can't create " + folder);
                }
                file = File.createTempFile("window", ".media", folder);
                DataSource dataSource = uriSource.getDataSourceFactory().createDataSource();
                try (OutputStream out = new FileOutputStream(file)) {
                    dataSource.open(dataSpec);
                    byte[] buffer = new byte[16 * 1024];
                    int read;
                    while ((read = dataSource.read(buffer, 0, buffer.length)) != -1) {
                        out.write(buffer, 0, read);
                        bytesLoaded += read;
                    }
                } finally {
                    dataSource.close();
                }
            } catch (IOException e) {
                error = e;
                if (file != null) {
                    file.delete();
                    file = null;
                }
            }
            final File loadedFile = file;
            final IOException loadError = error;
            final MediaSourceEventListener.LoadEventInfo info = new MediaSourceEventListener.LoadEventInfo(dataSpec, uriSource.getUri(), bytesLoaded);
            handler.post(() -> {
                if (loadGeneration != generation) {
                    if (loadedFile != null) {
                        loadedFile.delete();
                    }
                    return;
                }
                notifyLoading(false);
                // A failed load is reported once and never retried here, while ExoPlayer retries a
                // failing media load several times before it reports an error.
                if (loadError != null) {
                    onLoadFailed(loadIndex, window, info, loadError);
                } else {
                    onLoaded(loadedFile);
                }
            });
        });
    }

    private void onLoaded(File file) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(file.getPath());
            player.prepare();
            if (startPositionMs > 0) {
                player.seekTo((int) startPositionMs);
            }
        } catch (IOException | RuntimeException e) {
            player.release();
            file.delete();
            fail(e instanceof IOException ? (IOException) e : new IOException("Can't play " + file, e));
            return;
        }
        player.setOnCompletionListener(mp -> onWindowEnded());
        player.setOnErrorListener((mp, what, extra) -> {
            fail(new IOException("MediaPlayer error " + what + "/" + extra));
            return true;
        });
        mediaPlayer = player;
        playingFile = file;
        windowReady();
    }

    /**
     * The load listeners hear of the failure first. If they removed the failed window from the
     * playlist, playback goes on with the window now at its place; otherwise playback fails.
     */
    private void onLoadFailed(int index, MediaSource window, MediaSourceEventListener.LoadEventInfo info, IOException error) {
        int loadGeneration = generation;
        ConcatenatingMediaSource list = mediaSource instanceof ConcatenatingMediaSource ? (ConcatenatingMediaSource) mediaSource : null;
        BaseMediaSource.notifyLoadError(list, index, window, info, error);
        if (loadGeneration != generation) {
            return;
        }
        if (windowIndex >= windowCount() || windowAt(windowIndex) != window) {
            startPositionMs = 0;
            loadWindow();
        } else {
            fail(error);
        }
    }

    private void fail(IOException error) {
        stopWindow();
        setState(STATE_IDLE);
        ExoPlaybackException exception = ExoPlaybackException.createForSource(error);
        for (EventListener listener : listeners) {
            listener.onPlayerError(exception);
        }
    }

    private void windowReady() {
        startPositionMs = 0;
        // Tracks are always reported as empty in this stub, unlike ExoPlayer, which reports the
        // track groups and selections of the media.
        for (EventListener listener : listeners) {
            listener.onTracksChanged(TrackGroupArray.EMPTY, TrackSelectionArray.EMPTY);
        }
        setState(STATE_READY);
        if (playWhenReady && playbackState == STATE_READY) {
            startWindow();
        }
    }

    private void startWindow() {
        if (mediaPlayer != null) {
            applySpeed();
            mediaPlayer.start();
        } else {
            silenceStartedAt = SystemClock.uptimeMillis();
            silenceRunning = true;
            handler.postDelayed(silenceEnd, silenceRemainingMs);
        }
    }

    private void pauseWindow() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        } else if (silenceRunning) {
            silenceRunning = false;
            handler.removeCallbacks(silenceEnd);
            silenceRemainingMs = Math.max(0, silenceRemainingMs - (SystemClock.uptimeMillis() - silenceStartedAt));
        }
    }

    private void applySpeed() {
        // Below API 23 the speed and pitch are stored and reported but never applied to the
        // MediaPlayer in this stub, while ExoPlayer applies them on every API level.
        if (mediaPlayer != null && Build.VERSION.SDK_INT >= 23) {
            try {
                boolean wasPlaying = mediaPlayer.isPlaying();
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(playbackParameters.speed).setPitch(playbackParameters.pitch));
                if (!wasPlaying) {
                    // Setting a speed starts playback; a paused player stays paused.
                    mediaPlayer.pause();
                }
            } catch (RuntimeException ignored) {
                // The speed can't be changed in this MediaPlayer state; it stays as it was.
            }
        }
    }

    /** Moves on when a window has played to its end, following the repeat mode. */
    private void onWindowEnded() {
        stopWindow();
        int next = repeatMode == REPEAT_MODE_ONE ? windowIndex : windowIndex + 1;
        if (next >= windowCount()) {
            if (repeatMode == REPEAT_MODE_ALL && windowCount() > 0) {
                next = 0;
            } else {
                setState(STATE_ENDED);
                return;
            }
        }
        windowIndex = next;
        for (EventListener listener : listeners) {
            listener.onPositionDiscontinuity(DISCONTINUITY_REASON_PERIOD_TRANSITION);
        }
        loadWindow();
    }

    private void stopWindow() {
        generation++;
        silenceRunning = false;
        handler.removeCallbacks(silenceEnd);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (playingFile != null) {
            playingFile.delete();
            playingFile = null;
        }
    }

    private void notifyLoading(boolean loading) {
        for (EventListener listener : listeners) {
            listener.onLoadingChanged(loading);
        }
    }

    private void setState(int state) {
        if (playbackState != state) {
            playbackState = state;
            notifyState();
        }
    }

    private void notifyState() {
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
        boolean playing = isPlaying();
        if (playing != reportedPlaying) {
            reportedPlaying = playing;
            for (EventListener listener : listeners) {
                listener.onIsPlayingChanged(playing);
            }
        }
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(context);
        }
    }
}
