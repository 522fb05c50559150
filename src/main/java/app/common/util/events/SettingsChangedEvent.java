package app.common.util.events;

/**
 * Posted after a course's settings were saved.
 */
public class SettingsChangedEvent {
}
