package app.sdk.core.base.callback;

/**
 * A callback without arguments, fired by IdTracker.
 */
public interface Callback {
  void call();
}
