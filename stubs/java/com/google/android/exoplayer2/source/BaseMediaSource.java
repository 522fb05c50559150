/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer:exoplayer-core / -ui), which is not
 * served at the API this code calls. A small player: media is read through the given DataSource
 * (HTTP and on-disk cache included) and played with android.media.MediaPlayer; silence entries
 * are timed gaps.
 */
package com.google.android.exoplayer2.source;

import android.os.Handler;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Keeps the event listeners of a source and delivers load errors on their handlers. */
public abstract class BaseMediaSource implements MediaSource {

    private final List<Handler> handlers = new ArrayList<>();
    private final List<MediaSourceEventListener> listeners = new ArrayList<>();

    @Override
    public final void addEventListener(Handler handler, MediaSourceEventListener eventListener) {
        handlers.add(handler);
        listeners.add(eventListener);
    }

    @Override
    public final void removeEventListener(MediaSourceEventListener eventListener) {
        int index = listeners.indexOf(eventListener);
        if (index >= 0) {
            handlers.remove(index);
            listeners.remove(index);
        }
    }

    /** Tells every listener, on its own handler, that loading the given window failed. */
    void dispatchLoadError(final int windowIndex, final MediaSourceEventListener.LoadEventInfo info, final IOException error) {
        final MediaSource.MediaPeriodId periodId = new MediaSource.MediaPeriodId(this);
        final MediaSourceEventListener.MediaLoadData data = new MediaSourceEventListener.MediaLoadData(MediaSourceEventListener.MediaLoadData.DATA_TYPE_MEDIA);
        for (int i = 0; i < listeners.size(); i++) {
            final MediaSourceEventListener listener = listeners.get(i);
            Handler handler = handlers.get(i);
            Runnable event = () -> listener.onLoadError(windowIndex, periodId, info, data, error, false);
            if (handler.getLooper().getThread() == Thread.currentThread()) {
                event.run();
            } else {
                handler.post(event);
            }
        }
    }

    /** Tells this source's listeners, and the list's when it is part of one, of a failed load. */
    public static void notifyLoadError(@Nullable ConcatenatingMediaSource list, int windowIndex, MediaSource source, MediaSourceEventListener.LoadEventInfo info, IOException error) {
        if (source instanceof BaseMediaSource) {
            ((BaseMediaSource) source).dispatchLoadError(windowIndex, info, error);
        }
        if (list != null) {
            list.dispatchLoadError(windowIndex, info, error);
        }
    }
}
