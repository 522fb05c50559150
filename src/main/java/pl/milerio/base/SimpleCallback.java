package pl.milerio.base;

/**
 * DataCallback with empty hooks, so a caller overrides only what it needs. An error is passed on
 * to onFailure.
 */
public abstract class SimpleCallback<T> implements DataCallback<T> {

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(T data) {
    }

    @Override
    public void onError(Exception e) {
        onFailure(e);
    }

    public void onFailure(Exception e) {
    }

    /**
     * Called instead of onSuccess/onError when the request was cancelled.
     */
    public void onCancelled() {
    }
}
