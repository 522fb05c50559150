package app.util.common.events;

/**
 * Posted when the widget quiz is snoozed by a gesture; carries the snooze option (1 to 7).
 */
public class SnoozeEvent {

    private final int snoozeOption;

    public SnoozeEvent(int snoozeOption) {
        this.snoozeOption = snoozeOption;
    }

    public int getSnoozeOption() {
        return snoozeOption;
    }
}
