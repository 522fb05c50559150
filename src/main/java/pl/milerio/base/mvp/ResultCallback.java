package pl.milerio.base.mvp;

/**
 * Callback for an asynchronous result. onResult carries a boolean apart from the result.
 */
public interface ResultCallback<T> {
    void onSuccess(T result);
    void onError(Exception e);
    void onResult(boolean state);
}
