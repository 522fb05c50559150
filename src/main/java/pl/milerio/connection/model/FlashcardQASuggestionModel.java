package pl.milerio.connection.model;

/**
 * A completion or translation suggested while typing a flashcard.
 */
public class FlashcardQASuggestionModel {
    private String text;
    private int counter;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }
}
