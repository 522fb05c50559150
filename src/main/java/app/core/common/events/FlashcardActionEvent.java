package app.core.common.events;

/**
 * Posted when the learner answers a quiz card: whether the answer counts as correct, and whether
 * the quiz moves forward (the default) or back to the previous card.
 */
public class FlashcardActionEvent {

    private final boolean correct;
    private final boolean forward;

    public FlashcardActionEvent(boolean correct) {
        this(correct, true);
    }

    public FlashcardActionEvent(boolean correct, boolean forward) {
        this.correct = correct;
        this.forward = forward;
    }

    public boolean isCorrect() {
        return correct;
    }

    public boolean isForward() {
        return forward;
    }
}
