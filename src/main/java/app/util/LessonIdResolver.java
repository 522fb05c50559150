package app.util;

import android.app.Activity;
import android.net.Uri;

/**
 * Reads the lesson id from the link an activity was opened with (its trailing number).
 */
public class LessonIdResolver {

    /**
     * The lesson id, or null when the activity was not opened with a link.
     */
    public static Integer resolve(Activity activity) {
        Uri data = activity.getIntent().getData();
        return data != null ? CourseUrlParser.parseTrailingId(data.toString()) : null;
    }
}
