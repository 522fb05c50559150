/*
 * Base for typed access to one private SharedPreferences file named after the app package, used by
 * subclasses through its protected helpers. Primitive values go straight to the file, dates are
 * stored as epoch milliseconds, and other objects are stored as JSON text written and read by a
 * single Gson instance. Missing keys fall back to -1 for ints and longs, false for booleans, and
 * null for strings, dates and objects, unless a default is passed.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import pl.milerio.connection.RestClientDateSerializer;
import pl.milerio.connection.deserializer.FolderDeserializer;
import pl.milerio.connection.deserializer.PremiumDeserializer;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.PremiumModel;

public class PreferencesStore {
    /**
     * Static, yet set again by every constructor call; each call derives the same name from the
     * package.
     */
    private static String prefsName;
    private final Gson gson;
    private SharedPreferences prefs;
    private Context context;

    /**
     * Package-private, so instances come from subclasses or from code in this package.
     */
    PreferencesStore(Context context) {
        this.prefsName = context.getPackageName() + ".SHARED_PREFS";
        this.prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        GsonBuilder builder = new GsonBuilder();
        // These adapters let Gson write and rebuild Date, PremiumModel and FolderModel values, so
        // getObject can read those types back.
        builder.registerTypeAdapter(Date.class, new RestClientDateSerializer());
        builder.registerTypeAdapter(PremiumModel.class, new PremiumDeserializer());
        builder.registerTypeAdapter(FolderModel.class, new FolderDeserializer());
        gson = builder.create();
        this.context = context;
    }

    /**
     * Only stages the JSON on the given editor; the caller decides when to commit, as putObject
     * does.
     */
    protected void putSerialized(String key, Object val, Editor e) {
        e.putString(key, gson.toJson(val));
    }

    /**
     * The put and remove helpers commit synchronously and block until written. putLong uses apply
     * and writes in the background.
     */
    protected void putString(String key, String value) {
        Editor prefsEditor = edit();
        prefsEditor.putString(key, value);
        prefsEditor.commit();
    }

    protected Editor edit() {
        return prefs.edit();
    }

    protected long getLong(String key) {
        return prefs.getLong(key, -1L);
    }

    protected String getString(String key) {
        return prefs.getString(key, null);
    }

    protected void remove(String key) {
        Editor prefsEditor = edit();
        prefsEditor.remove(key);
        prefsEditor.commit();
    }

    protected int getInt(String key) {
        return getInt(key, -1);
    }

    protected void putObject(String key, Object value) {
        Editor editor = edit();
        putSerialized(key, value, editor);
        editor.commit();
    }

    protected void putInt(String key, int value) {
        Editor prefsEditor = edit();
        prefsEditor.putInt(key, value);
        prefsEditor.commit();
    }

    protected void putDate(String key, Date value) {
        Editor prefsEditor = edit();
        // Stored as milliseconds since the epoch, which getDate turns back into a Date.
        prefsEditor.putLong(key, value.getTime());
        prefsEditor.commit();
    }

    protected void putFloat(String key, float value) {
        Editor prefsEditor = edit();
        prefsEditor.putFloat(key, value);
        prefsEditor.commit();
    }

    protected String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    protected int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    protected void putBoolean(String key, boolean value) {
        Editor prefsEditor = edit();
        prefsEditor.putBoolean(key, value);
        prefsEditor.commit();
    }

    protected float getFloat(String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    protected void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    protected boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    protected Date getDate(String key) {
        // -1 marks a missing date, so a Date one millisecond before the epoch also reads back as
        // null.
        long value = prefs.getLong(key, -1);
        if (value == -1)
            return null;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(value);
        return cal.getTime();
    }

    protected boolean getBoolean(String key, boolean defVal) {
        return prefs.getBoolean(key, defVal);
    }

    protected <T> T getObject(String key, Class<T> type) {
        // A missing key passes null to Gson, which then returns null.
        return deserialize(prefs.getString(key, null), type);
    }

    protected Map<String, ?> getAll() {
        return prefs.getAll();
    }

    /**
     * The first argument is the JSON text itself, not a preference key.
     */
    protected <T> T deserialize(String key, Class<T> type) {
        return gson.fromJson(key, type);
    }

    protected Context getContext() {
        return context;
    }
}
