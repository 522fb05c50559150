/*
 * Converts Date values to and from JSON strings for Gson, always in UTC. Reading accepts a date
 * alone, a date with time to the second, or a whole number of seconds since the epoch; for example
 * "1700" becomes 1,700,000 milliseconds. Writing produces the date-only form for instants at
 * exactly midnight UTC and the date-and-time form otherwise.
 */
package pl.milerio.connection;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class RestClientDateSerializer implements JsonSerializer<Date>, JsonDeserializer<Date> {

    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");
    private static final Pattern DATE_ONLY_PATTERN = Pattern.compile("\\d{4}-\\d{2}-\\d{2}");
    /**
     * Both patterns must match the whole string, so a one-digit month or a trailing time zone
     * fails them.
     */
    private static final Pattern DATE_TIME_PATTERN = Pattern.compile("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}");

    /**
     * A new formatter per call, because SimpleDateFormat holds mutable state and may not be shared
     * across threads.
     */
    private static DateFormat dateOnlyFormat() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateFormat.setTimeZone(UTC);
        return dateFormat;
    }

    private static DateFormat dateTimeFormat() {
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        timeFormat.setTimeZone(UTC);
        return timeFormat;
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (json == null) return null;
        String dateAsString = json.getAsString();
        // Null and empty input give a null Date before any pattern is tried.
        if (dateAsString.compareTo("") == 0) return null;
        try {
            Date deserialized;
            if (DATE_ONLY_PATTERN.matcher(dateAsString).matches()) {
                deserialized = dateOnlyFormat().parse(dateAsString);
            } else if (DATE_TIME_PATTERN.matcher(dateAsString).matches()) {
                deserialized = dateTimeFormat().parse(dateAsString);
            } else if (TextUtils.isDigitsOnly(dateAsString)) {
                // numeric values are unix timestamps in seconds
                deserialized = new Date(Long.parseLong(dateAsString) * 1000);
            } else {
                // Anything else, such as a time with a T separator, fails here.
                throw new JsonParseException("Could not parse to date: " + json);
            }
            return deserialized;
        } catch (ParseException e) {
            // Parse failures are rethrown as JsonParseException, which Gson passes up to its
            // caller.
            throw new JsonParseException("Could not parse to date: " + json, e);
        }
    }

    @Override
    public JsonElement serialize(Date srcDate, Type typeOfSrc, JsonSerializationContext context) {
        // a date at exactly midnight is sent without its time part
        Calendar calendar = Calendar.getInstance(UTC);
        calendar.setTime(srcDate);
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        int seconds = calendar.get(Calendar.SECOND);
        // Milliseconds are not checked: 250 ms past midnight still counts as midnight, and neither
        // format writes milliseconds. 90 seconds past midnight gives hours 0, minutes 1, seconds
        // 30, so the full form ending in 00:01:30 is used.
        boolean isTimeNotSet = (hours == 0 && minutes == 0 && seconds == 0);

        final String dateAsString;
        if (isTimeNotSet) {
            dateAsString = dateOnlyFormat().format(srcDate);
        } else {
            dateAsString = dateTimeFormat().format(srcDate);
        }
        return new JsonPrimitive(dateAsString);
    }
}
