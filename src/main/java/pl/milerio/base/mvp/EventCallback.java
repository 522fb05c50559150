/*
 * Listener contract for three outcomes: a tagged event, an error, or a boolean result.
 */
package pl.milerio.base.mvp;

import java.util.Map;

public interface EventCallback {
    void onEvent(boolean result, String screen, String action, Map<String, String> options);
    void onError(Exception e);
    void onResult(boolean state);
}
