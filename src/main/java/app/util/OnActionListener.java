/*
 * Callback with a single no-argument void method for reacting to an action.
 */
package app.util;

public interface OnActionListener {
  void onAction();
}
