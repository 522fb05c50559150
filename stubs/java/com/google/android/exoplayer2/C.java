/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer:exoplayer-core / -ui), which is not
 * served at the API this code calls. A small player: media is read through the given DataSource
 * (HTTP and on-disk cache included) and played with android.media.MediaPlayer; silence entries
 * are timed gaps.
 */
package com.google.android.exoplayer2;

/** Shared constants. */
public final class C {

    /** Length or position not known. */
    public static final long LENGTH_UNSET = -1;
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private C() {
    }
}
