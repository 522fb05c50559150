package app.common.util.events;

/**
 * Posted once the user finished with the rating prompt, so every rating view hides.
 */
public class RateDoneEvent {
}
