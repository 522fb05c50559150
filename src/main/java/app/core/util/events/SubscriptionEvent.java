package app.core.util.events;

/**
 * Tells the profile screen that the subscription changed, so it reloads.
 */
public class SubscriptionEvent {
}
