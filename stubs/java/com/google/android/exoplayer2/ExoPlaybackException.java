/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer:exoplayer-core / -ui), which is not
 * served at the API this code calls. A small player: media is read through the given DataSource
 * (HTTP and on-disk cache included) and played with android.media.MediaPlayer; silence entries
 * are timed gaps.
 */
package com.google.android.exoplayer2;

import java.io.IOException;

/** A playback failure. In this stand-in every failure comes from loading or decoding a source. */
public final class ExoPlaybackException extends Exception {

    public static final int TYPE_SOURCE = 0;

    public final int type;

    private ExoPlaybackException(int type, Throwable cause) {
        super(cause);
        this.type = type;
    }

    public static ExoPlaybackException createForSource(IOException cause) {
        return new ExoPlaybackException(TYPE_SOURCE, cause);
    }

    public IOException getSourceException() {
        return (IOException) getCause();
    }
}
