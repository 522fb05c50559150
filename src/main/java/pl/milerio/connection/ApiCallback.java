package pl.milerio.connection;

import android.util.Log;

import retrofit2.Call;

/**
 * Callback for one REST call sent by {@link ImageSource}: T is the result type, A the API
 * interface the call is built from. On the main thread it gets onStart (before createCall), then
 * onSuccess or onError, then onFinished; or only onCancelled when the call was cancelled.
 * <p>
 * onError passes the error on to onFailure, and onFinished passes on to onFinish, onComplete and
 * onCompleted, so a subclass overrides whichever of these names it uses.
 */
public abstract class ApiCallback<T, A> {

    private static final String TAG = "ApiCallback";

    public abstract Call<T> createCall(A api);

    public abstract void onSuccess(T result);

    public void onStart() {
    }

    /**
     * Gets the exception made by ResponseErrorHandler for an error response, or the network
     * failure.
     */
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
        onComplete();
    }

    public void onComplete() {
        onCompleted();
    }

    public void onCompleted() {
    }
}
