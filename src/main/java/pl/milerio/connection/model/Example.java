package pl.milerio.connection.model;

/**
 * An example sentence pair for a flashcard.
 */
public class Example {
    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
