package app.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs, once, the actions a screen postponed until it gets its next activity result.
 */
public class ResultDispatcher {

    private final List<Runnable> pending = new ArrayList<>();

    public void dispatch() {
        List<Runnable> actions = new ArrayList<>(pending);
        pending.clear();
        for (Runnable action : actions) {
            action.run();
        }
    }
}
