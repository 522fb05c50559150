package app.core.common.events;

/**
 * Posted when a quiz card's answer is revealed. answered is false when the learner revealed it
 * without giving a right answer first.
 */
public class AnswerRevealEvent {

    private final boolean answered;

    public AnswerRevealEvent(boolean answered) {
        this.answered = answered;
    }

    public boolean isAnswered() {
        return answered;
    }
}
