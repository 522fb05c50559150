/*
 * Runs on the IntentService worker thread: it reads lesson options from the Intent extras, reads
 * and compresses the image at the given URI, and sends it base64-encoded to the enrichment API
 * through the application's connection. Results go to the default EventBus. Success posts
 * PhotoLessonCreatedEvent with the new id and the lesson name, and an API failure posts
 * PhotoLessonErrorEvent. Null image bytes post CreateLessonOCRService's OcrErrorEvent instead. The
 * extra keys come from CreateLessonOCRService, so both services read the same Bundle layout.
 */
package pl.milerio.view.lesson.create.newl;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import androidx.annotation.Nullable;

import app.util.ImageUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.api.EnrichApi;
import pl.milerio.connection.model.IdModel;

public class CreateLessonFromPhotoService extends IntentService {

    private static final String TAG = CreateLessonFromPhotoService.class.getSimpleName();
    /**
     * Filled by readParams before the upload starts, and read later by the callback when the
     * request is built.
     */
    private Uri imageUri;
    private String lessonName;
    private boolean isPrivate;
    private String questionLang;
    private String answerLang;

    public CreateLessonFromPhotoService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Gets data from the incoming Intent
        readParams(intent.getExtras());
        // readParams has to run first because imageUri comes from the extras.
        byte[] imageBytes = ImageUtils.compress(ImageUtils.readBytes(MilerioApplication.getInstance(), imageUri));
        uploadPhoto(imageBytes);
    }

    private void uploadPhoto(final byte[] imageBytes) {
        // This case posts OcrErrorEvent rather than PhotoLessonErrorEvent, so a subscriber that
        // handles only PhotoLessonErrorEvent will not see it.
        if (imageBytes == null) {
            EventBus.getDefault().post(new CreateLessonOCRService.OcrErrorEvent(new Exception("Something went wrong")));
            return;
        }

        MilerioApplication.getInstance().getConnection().execute(new ApiCallback<IdModel, EnrichApi>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(IdModel response) {
                EventBus.getDefault().post(new PhotoLessonCreatedEvent(response.getId(), lessonName));
            }

            @Override
            public void onError(Exception e) {
                EventBus.getDefault().post(new PhotoLessonErrorEvent(e));
            }

            @Override
            public Call<IdModel> createCall(EnrichApi api) {
                // The encoding happens only when the connection asks the callback for its call;
                // Base64.DEFAULT inserts line breaks into long output.
                String base64 = Base64.encodeToString(imageBytes,
                        Base64.DEFAULT);
                // Arguments are passed by position in this order: image data, format, question
                // language, answer language, lesson name, an empty string and the private flag.
                // They must stay aligned with the parameters of addPhotoEnrichment.
                return api.addPhotoEnrichment(
                        base64,
                        "jpeg",
                        questionLang,
                        answerLang,
                        lessonName,
                        "",
                        isPrivate
                );
            }

        }, EnrichApi.class);
    }

    /**
     * A missing string extra reads as null and a missing private flag reads as false.
     */
    private void readParams(Bundle params) {
        imageUri = params.getParcelable(CreateLessonOCRService.PARAM_IMAGE_URI);
        lessonName = params.getString(CreateLessonOCRService.PARAM_LESSON_NAME);
        isPrivate = params.getBoolean(CreateLessonOCRService.PARAM_LESSON_PRIVATE);
        questionLang = params.getString(CreateLessonOCRService.PARAM_QUESTION_LANG);
        answerLang = params.getString(CreateLessonOCRService.PARAM_ANSWER_LANG);
    }

    /**
     * Posted on success; the id comes straight from the API's IdModel response.
     */
    public static class PhotoLessonCreatedEvent {

        private final Integer lessonId;
        private final String lessonName;

        public PhotoLessonCreatedEvent(Integer lessonId, String lessonName) {
            this.lessonId = lessonId;
            this.lessonName = lessonName;
        }

        public Integer getLessonId() {
            return lessonId;
        }

        public String getLessonName() {
            return lessonName;
        }
    }

    public static class PhotoLessonErrorEvent {

        private final Exception error;

        public PhotoLessonErrorEvent(Exception error) {
            this.error = error;
        }

        public Exception getError() {
            return error;
        }
    }
}
