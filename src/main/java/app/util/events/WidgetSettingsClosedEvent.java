package app.util.events;

/**
 * Posted when the settings screen opened from the learning widget is closed.
 */
public class WidgetSettingsClosedEvent {
}
