/*
 * Downloads audio files on a background worker, caches them, and reports each outcome as an
 * AudioDownloadEvent on the EventBus. onHandleIntent reads the file key from the intent and either
 * reports a cache hit at once or calls downloadAudio. downloadAudio fetches the file synchronously
 * and saves the body to AudioFileCache.
 */
package pl.milerio.view.flashcards.quiz;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.Nullable;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.util.AudioFileCache;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.ResponseErrorHandler;
import pl.milerio.connection.api.FlashcardApi;
import pl.milerio.connection.error.ApiErrorException;
import pl.milerio.connection.error.ForbiddenException;
import pl.milerio.connection.error.HttpResponseException;

/**
 * Service allowing to download and cache audio flashcard.
 */
public class AudioDownloadService extends IntentService {

    private static final String TAG = AudioDownloadService.class.getSimpleName();

    public AudioDownloadService() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Intents without the key are dropped without posting any event.
        if (intent != null && intent.hasExtra("AudioFileKey")) {
            String fileKey = intent.getStringExtra("AudioFileKey");

            if (AudioFileCache.getCachedFile(fileKey) != null) {
                Log.v(TAG, "This file is already in cache.");
                EventBus.getDefault().post(new AudioDownloadEvent(fileKey, true));
            } else {
                downloadAudio(fileKey);
            }
        }
    }

    private void downloadAudio(String fileKey) {
        FlashcardApi flashcardApi = MilerioApplication.getInstance().getConnection().createApi(FlashcardApi.class);
        try {
            // A blocking execute is used because IntentService runs onHandleIntent off the main
            // thread.
            Response<ResponseBody> response = flashcardApi.downloadFile(fileKey).execute();
            if (response.isSuccessful() && response.body() != null) {
                boolean result = false;

                // A response carrying a warning header is not saved to the cache
                if (response.headers().get("warning") == null) {
                    result = AudioFileCache.saveToCache(response.body(), fileKey);
                } else {
                    // The body is closed even though it is not saved, which releases the
                    // connection; the event then reports false.
                    response.body().close();
                }

                EventBus.getDefault().post(new AudioDownloadEvent(fileKey, result));
            } else {
                // Unsuccessful or empty responses go to the error handler; any of the listed
                // exceptions it throws ends in the catch below.
                new ResponseErrorHandler<>(response).throwOnError();
            }

        } catch (IOException | HttpResponseException | ApiErrorException | ForbiddenException e) {
            // Network and API failures alike end in a false result event, so listeners hear back
            // on every failure caught here.
            Log.e(TAG, "Failed to download audio file: " + fileKey, e);
            EventBus.getDefault().post(new AudioDownloadEvent(fileKey, false));
        }
    }

    static class AudioDownloadEvent {

        AudioDownloadEvent(String fileKey, boolean result) {
        }
    }
}
