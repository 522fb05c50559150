package pl.milerio.connection;

import android.util.Log;

import pl.milerio.connection.call.ApiCall;

/**
 * Callback for an {@link ApiCall} sent by {@link ImageSource#enqueueCached}. onSuccess also gets
 * the ETag header of the response (null when the server sends none). With the cached flag a
 * cached response is delivered first and the network response after it, so a caller can drop a
 * second result with the same ETag. After the network result comes onFinished, or only
 * onCancelled when the call was cancelled.
 * <p>
 * onError passes the error on to onFailure, and onFinished passes on to onFinish.
 */
public abstract class CoursesCallback<T, A> {

    private static final String TAG = "CoursesCallback";

    public abstract ApiCall<T> createCall(A api);

    public abstract void onSuccess(T result, String etag);

    public void onError(Exception e) {
        onFailure(e);
    }

    public void onFailure(Exception e) {
        Log.e(TAG, "Request failed", e);
    }

    public void onCancelled() {
    }

    public void onFinished() {
        onFinish();
    }

    public void onFinish() {
    }
}
