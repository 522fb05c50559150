/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer:exoplayer-core / -ui), which is not
 * served at the API this code calls. A small player: media is read through the given DataSource
 * (HTTP and on-disk cache included) and played with android.media.MediaPlayer; silence entries
 * are timed gaps.
 */
package com.google.android.exoplayer2.source;

import android.os.Handler;

import androidx.annotation.Nullable;

/** One entry (or a list of entries) a player can play. */
public interface MediaSource {

    /** The tag set when the source was created, or null. */
    @Nullable
    default Object getTag() {
        return null;
    }

    void addEventListener(Handler handler, MediaSourceEventListener eventListener);

    void removeEventListener(MediaSourceEventListener eventListener);

    /** Identifies the media period an event belongs to. */
    final class MediaPeriodId {
        public final Object periodUid;

        public MediaPeriodId(Object periodUid) {
            this.periodUid = periodUid;
        }
    }
}
