/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer:exoplayer-core / -ui), which is not
 * served at the API this code calls. A small player: media is read through the given DataSource
 * (HTTP and on-disk cache included) and played with android.media.MediaPlayer; silence entries
 * are timed gaps.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

/** Loading events of a MediaSource; every method does nothing unless overridden. */
public interface MediaSourceEventListener {

    default void onLoadError(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
    }

    /** What was being loaded. */
    final class LoadEventInfo {
        public final DataSpec dataSpec;
        public final Uri uri;
        public final long bytesLoaded;

        public LoadEventInfo(DataSpec dataSpec, Uri uri, long bytesLoaded) {
            this.dataSpec = dataSpec;
            this.uri = uri;
            this.bytesLoaded = bytesLoaded;
        }
    }

    /** The kind of data being loaded (1 = media). */
    final class MediaLoadData {
        public static final int DATA_TYPE_MEDIA = 1;

        public final int dataType;

        public MediaLoadData(int dataType) {
            this.dataType = dataType;
        }
    }
}
