package pl.milerio.connection.model;

/**
 * Answer to redeeming a code: the message to show.
 */
public class CodesModel {
    private String text;

    public String getText() {
        return text;
    }
}
