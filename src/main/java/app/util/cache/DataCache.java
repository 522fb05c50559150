package app.util.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory store for objects handed from one screen to the next (for example a flashcard list
 * for the quiz) under a string key, instead of putting them into an intent.
 */
public class DataCache {

    private static final DataCache INSTANCE = new DataCache();

    private final Map<String, Object> data = new HashMap<>();

    public static DataCache getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String key, Object value) {
        data.put(key, value);
    }

    public synchronized Object get(String key) {
        return data.get(key);
    }
}
