/*
 * Starts a server OCR job by uploading the image as multipart parts, then polls the job status on
 * the IntentService worker thread until it finishes. Each round posts an OcrProgressEvent, sleeps
 * for the delay the server returned, and fetches the status again. unwrapStatus turns HTTP
 * failures and any status containing "error" into exceptions. A status containing "success" ends
 * the loop with OcrLessonCreatedEvent, and every caught failure is logged and posted as
 * OcrErrorEvent. The PARAM_ keys define the extras Bundle read by this service and by
 * CreateLessonFromPhotoService.
 */
package pl.milerio.view.lesson.create.newl;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.ImageSource;
import pl.milerio.connection.ResponseErrorHandler;
import pl.milerio.connection.api.SetApi;
import pl.milerio.connection.error.ApiErrorException;
import pl.milerio.connection.error.ForbiddenException;
import pl.milerio.connection.error.HttpResponseException;
import pl.milerio.connection.model.ErrorModel;
import pl.milerio.connection.model.StatusOCRModel;

public class CreateLessonOCRService extends IntentService {

    /**
     * Extra keys shared by both lesson-creation services.
     */
    public static final String PARAM_IMAGE_URI = "PARAM_IMAGE_URI";
    public static final String PARAM_LESSON_NAME = "PARAM_LESSON_NAME";
    public static final String PARAM_LESSON_PRIVATE = "PARAM_LESSON_PRIVATE";
    public static final String PARAM_QUESTION_LANG = "PARAM_QUESTION_LANG";
    public static final String PARAM_ANSWER_LANG = "PARAM_ANSWER_LANG";
    private static final String TAG = CreateLessonOCRService.class.getSimpleName();
    private Uri imageUri;
    private String lessonName;
    private boolean isPrivate;
    private String questionLang;
    private String answerLang;

    public CreateLessonOCRService() {
        super(TAG);
    }

    private void readParams(Bundle params) {
        imageUri = params.getParcelable(PARAM_IMAGE_URI);
        lessonName = params.getString(PARAM_LESSON_NAME);
        isPrivate = params.getBoolean(PARAM_LESSON_PRIVATE);
        questionLang = params.getString(PARAM_QUESTION_LANG);
        answerLang = params.getString(PARAM_ANSWER_LANG);
    }

    private boolean isErrorStatus(StatusOCRModel model) {
        // A case-insensitive substring test, so "ERROR" and "ocr_error" both count as errors.
        return model.getStatus().toLowerCase().contains("error");
    }

    private boolean isSuccessStatus(StatusOCRModel model) {
        return model.getStatus().toLowerCase().contains("success");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        readParams(intent.getExtras());
        try {
            SetApi setApi = MilerioApplication.getInstance().getConnection().createApi(SetApi.class);
            // The upload response already carries the job status; its id is the key for every
            // later poll.
            StatusOCRModel status = unwrapStatus(startOcr(setApi));
            long delay = status.getDelay();

            // poll the server until the OCR job reports success or error
            do {
                EventBus.getDefault().post(new OcrProgressEvent(status.getPercent(), status.getText()));
                // Thread.sleep takes milliseconds; an interrupt lands in the catch below as
                // InterruptedException and is reported as OcrErrorEvent.
                Thread.sleep(delay);
                status = unwrapStatus(pollStatus(status.getId(), setApi));
                delay = status.getDelay();
            } while (!isFinished(status));

            // When the final status has no lesson, the event carries a null id.
            Integer lessonId = status.getLesson() != null ? Integer.valueOf(status.getLesson().getId()) : null;
            EventBus.getDefault().post(new OcrLessonCreatedEvent(lessonId, lessonName));
        } catch (IOException | HttpResponseException
                | ApiErrorException | InterruptedException | ForbiddenException e) {
            Log.e(TAG, "Create lesson failed", e);
            EventBus.getDefault().post(new OcrErrorEvent(e));
        }
    }

    /**
     * Parts go in this order: file, format "jpg", lesson name, private flag as "true" or "false",
     * question language and answer language; execute runs the request synchronously on the worker
     * thread.
     */
    private Response<StatusOCRModel> startOcr(SetApi api) throws IOException {
        Context context = getApplicationContext();
        return api.uploadOcrImage(
                ImageSource.createPart("file", imageUri, context),
                ImageSource.createTextPart("jpg"),
                ImageSource.createTextPart(lessonName),
                ImageSource.createTextPart(String.valueOf(isPrivate)),
                ImageSource.createTextPart(questionLang),
                ImageSource.createTextPart(answerLang)).execute();
    }

    private Response<StatusOCRModel> pollStatus(long id, SetApi api) throws IOException {
        return api.getOcrStatus(id).execute();
    }

    /**
     * Returns the body of a successful response unless its status marks an error. In that case it
     * throws ApiErrorException carrying the status, the text and the HTTP code. An unsuccessful
     * response is handed to ResponseErrorHandler to throw.
     */
    private StatusOCRModel unwrapStatus(Response<StatusOCRModel> response)
            throws IOException, HttpResponseException, ApiErrorException, ForbiddenException {
        if (response.isSuccessful()) {
            StatusOCRModel status = response.body();
            if (isErrorStatus(status)) {
                ErrorModel error = new ErrorModel();
                error.setError(status.getStatus());
                error.setErrorText(status.getText());
                error.setErrorCode(response.code());
                throw new ApiErrorException(error);
            }
            return status;
        } else {
            // throwOnError always throws for an unsuccessful response
            new ResponseErrorHandler<>(response).throwOnError();
            // This line satisfies the compiler, which needs every path to return or throw; if it
            // were ever reached, it would raise a NullPointerException.
            throw null;
        }
    }

    /**
     * Any other status, such as a progress state, keeps the loop going. Inside the loop an error
     * status never reaches this check, because unwrapStatus throws first, so in practice only
     * success ends the loop normally.
     */
    private boolean isFinished(StatusOCRModel status) {
        return isErrorStatus(status) || isSuccessStatus(status);
    }

    public static class OcrLessonCreatedEvent {

        private final Integer lessonId;
        private final String lessonName;

        public OcrLessonCreatedEvent(Integer lessonId, String lessonName) {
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

    public static class OcrErrorEvent {

        private final Exception error;

        public OcrErrorEvent(Exception error) {
            this.error = error;
        }

        public Exception getError() {
            return error;
        }
    }

    /**
     * Carries the percent and text from the latest status before each sleep.
     */
    public static class OcrProgressEvent {

        private final int percent;
        private final String text;

        public OcrProgressEvent(int percent, String text) {
            this.percent = percent;
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public int getPercent() {
            return percent;
        }
    }
}
