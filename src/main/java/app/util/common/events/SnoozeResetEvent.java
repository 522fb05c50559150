package app.util.common.events;

/**
 * Posted when the user resets the learning widget's snooze from the settings.
 */
public class SnoozeResetEvent {
}
