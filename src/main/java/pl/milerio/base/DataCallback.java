package pl.milerio.base;

/**
 * Receives the outcome of a {@link BaseDataRequest}. onStart comes first; then either onSuccess
 * or onError, or onCancelled when the request was cancelled before it finished.
 */
public interface DataCallback<T> {

    void onStart();

    void onSuccess(T data);

    void onError(Exception e);

    default void onCancelled() {
    }
}
