package pl.milerio.base;

import retrofit2.Call;

import pl.milerio.connection.ApiCallback;

/**
 * One REST request of type T through the API interface A, reporting to a {@link DataCallback}.
 * Subclasses name the API class and build the call; load() sends it through the app's
 * connection. cancelPending() cancels the call of the latest load().
 */
public abstract class BaseDataRequest<T, A> {

    private DataCallback<T> callback;
    private Call<T> pendingCall;

    public BaseDataRequest(DataCallback<T> callback) {
        this.callback = callback;
    }

    protected abstract Class<A> getServiceClass();

    public abstract Call<T> createCall(A api);

    /**
     * Sends the request built by createCall. The callback is told of the start, the result or
     * the error on the main thread.
     */
    public void load() {
        pendingCall = MilerioApplication.getInstance().getConnection().enqueue(new ApiCallback<T, A>() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public Call<T> createCall(A api) {
                return BaseDataRequest.this.createCall(api);
            }

            @Override
            public void onSuccess(T result) {
                BaseDataRequest.this.deliver(result);
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }

            @Override
            public void onCancelled() {
                if (callback != null) {
                    callback.onCancelled();
                }
            }
        }, getServiceClass());
    }

    /**
     * Same as load().
     */
    public void execute() {
        load();
    }

    /**
     * Hands the result to the callback. Subclasses may override it to use the result first and
     * then call super.
     */
    public void deliver(T data) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    /**
     * Cancels the call in flight, if any; the callback then gets onCancelled.
     */
    public void cancelPending() {
        if (pendingCall != null) {
            pendingCall.cancel();
            pendingCall = null;
        }
    }

    /**
     * Drops the callback, so nothing more is reported to it.
     */
    public void detach() {
        callback = null;
    }
}
