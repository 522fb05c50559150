package app.core.util.events;

/**
 * Posted after the widget card on the course list was dismissed and its hiding was stored.
 */
public class WidgetDismissedEvent {
}
