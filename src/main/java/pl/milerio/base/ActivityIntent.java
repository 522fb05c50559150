package pl.milerio.base;

import android.content.Context;
import android.content.Intent;

/**
 * Base of the intent builders nested in the activities: an explicit intent for one activity
 * class, to which each builder adds its extras.
 */
public abstract class ActivityIntent extends Intent {

    public ActivityIntent(Context context, Class<?> activityClass) {
        super(context, activityClass);
    }
}
