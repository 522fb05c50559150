/*
 * Uploads quiz answers that are stored locally as JSON, working in the background as an
 * IntentService. onCreate loads the pending list from preferences. onHandleIntent sends it in
 * batches and removes each batch once its request returns. onDestroy writes back whatever is left,
 * so answers that fail to upload survive until the next start. After a full upload it posts a
 * ReloadEvent on EventBus carrying the intent's ReloadKey flag.
 */
package pl.milerio.view.flashcards.quiz;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.util.AppPreferences2;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.ImageSource;
import pl.milerio.connection.ResponseErrorHandler;
import pl.milerio.connection.api.FlashcardApi;
import pl.milerio.connection.error.ApiErrorException;
import pl.milerio.connection.error.ForbiddenException;
import pl.milerio.connection.error.HttpResponseException;
import pl.milerio.connection.model.AnswerModel;

public class UploadAnswersService extends IntentService {

  private static final String TAG = UploadAnswersService.class.getSimpleName();

  private final Gson gson;
  private FlashcardApi answersApi;
  private AppPreferences2 storage;
  /**
   * Answers waiting for upload. They are filled in onCreate, drained by onHandleIntent and
   * persisted in onDestroy.
   */
  private ArrayList<AnswerModel> pendingAnswers = new ArrayList<>();
  public static class ReloadEvent {

    private boolean reload;

    public ReloadEvent(boolean reload) {
      this.reload = reload;
    }

    public boolean getReload() {
      return reload;
    }
  }

  /**
   * Depends on MilerioApplication being initialised, because the API client and preferences are
   * fetched when the service is constructed.
   */
  public UploadAnswersService() {
    super(TAG);
    ImageSource rest = MilerioApplication.getInstance().getConnection();

    answersApi = rest.createApi(FlashcardApi.class);
    storage = MilerioApplication.getInstance().getPreferences();
    gson = new Gson();
  }

  @Override
  public void onCreate() {
    super.onCreate();

    String json = storage.getRemainingAnswersJson();
    if (json != null) {
      // An anonymous TypeToken subclass keeps the generic element type, so Gson builds AnswerModel
      // objects rather than maps.
      Type type = new TypeToken<ArrayList<AnswerModel>>() {

      }.getType();
      ArrayList list = gson.fromJson(json, type);
      pendingAnswers.addAll(list);
    }

    Log.d(TAG, "Starting with: " + pendingAnswers.size() + " previously not send answers");

    // A backlog of 2000 or more answers is discarded completely, both in memory and in storage,
    // instead of being uploaded.
    if (pendingAnswers.size() >= 2000) {
      Log.e(TAG, "Deadlock situation occurred, cleaning remaining answers");
      pendingAnswers.clear();
      storage.setRemainingAnswersJson(null);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    Log.d(TAG, "Finished, storing: " + pendingAnswers.size() + " remaining answers");
    // The list is written even when empty, which replaces the stored JSON with an empty array.
    String json = gson.toJson(pendingAnswers);
    storage.setRemainingAnswersJson(json);
  }

  @Override
  protected void onHandleIntent(@Nullable Intent intent) {
    // With nothing pending, the service returns without posting a ReloadEvent.
    if (pendingAnswers.size() == 0) {
      return;
    }
    boolean reload = false;
    if (intent != null && intent.hasExtra("ReloadKey")) {
      reload = intent.getBooleanExtra("ReloadKey", false);
    }
    try {
      do {
        // Batches hold at most 20 answers. For example, 45 pending answers go out as 20, 20 and 5.
        int answersSubmitNumber = Math.min(20, pendingAnswers.size());
        List<AnswerModel> subList = pendingAnswers.subList(0, answersSubmitNumber);
        String data = gson.toJson(subList);
        // Timestamp in whole seconds since the epoch.
        long stamp = System.currentTimeMillis() / 1000;

        // execute runs the request synchronously on the service's worker thread. An exception
        // skips the sublist clear, so the failed batch stays pending.
        handleUploadResponse(answersApi.submitAnswers(data, stamp).execute());
        // Removes the uploaded answers from the pending list
        subList.clear();
      } while (pendingAnswers.size() != 0);
      Log.v("TEST", "Reload? " + reload);
      EventBus.getDefault().post(new ReloadEvent(reload));
    } catch (IOException | HttpResponseException | ApiErrorException | ForbiddenException ex) {
      Log.e(TAG, "Failed to upload answers", ex);
    }
  }

  private void handleUploadResponse(Response<List<Integer>> response)
      throws IOException, HttpResponseException, ApiErrorException, ForbiddenException {
    // A failed response goes to ResponseErrorHandler.throwOnError, and any exception it throws
    // propagates to onHandleIntent.
    if (!response.isSuccessful()) {
      new ResponseErrorHandler<>(response).throwOnError();
      return;
    }
    List<Integer> ids = response.body();
    Log.d(TAG, "Uploaded successfully: " + ids.size() + " answers");
  }
}
