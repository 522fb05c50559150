/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer:exoplayer-core / -ui), which is not
 * served at the API this code calls. A small player: media is read through the given DataSource
 * (HTTP and on-disk cache included) and played with android.media.MediaPlayer; silence entries
 * are timed gaps.
 */
package com.google.android.exoplayer2.source;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Sources played one after another; each is one window of the playlist. */
public class ConcatenatingMediaSource extends BaseMediaSource {

    private final List<MediaSource> mediaSources;

    public ConcatenatingMediaSource(MediaSource... mediaSources) {
        this.mediaSources = new ArrayList<>(Arrays.asList(mediaSources));
    }

    public synchronized MediaSource removeMediaSource(int index) {
        return mediaSources.remove(index);
    }

    public synchronized MediaSource getMediaSource(int index) {
        return mediaSources.get(index);
    }

    public synchronized int getSize() {
        return mediaSources.size();
    }
}
