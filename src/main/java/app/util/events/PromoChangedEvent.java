package app.util.events;

/**
 * Tells screens that the current promotion changed, so banners are shown or hidden again.
 */
public class PromoChangedEvent {
}
