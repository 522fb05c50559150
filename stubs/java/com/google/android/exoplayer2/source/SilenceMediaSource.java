/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer:exoplayer-core / -ui), which is not
 * served at the API this code calls. A small player: media is read through the given DataSource
 * (HTTP and on-disk cache included) and played with android.media.MediaPlayer; silence entries
 * are timed gaps.
 */
package com.google.android.exoplayer2.source;

/** Silence of a given length. */
public final class SilenceMediaSource extends BaseMediaSource {

    private final long durationUs;

    public SilenceMediaSource(long durationUs) {
        if (durationUs < 0) {
            throw new IllegalArgumentException("durationUs < 0");
        }
        this.durationUs = durationUs;
    }

    public long getDurationUs() {
        return durationUs;
    }
}
