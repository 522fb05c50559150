package app.util.common.events;

/**
 * Tells the course list that the chosen languages changed, so it reloads.
 */
public class ChangeLanguagesEvent {
}
