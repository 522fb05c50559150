/*
 * Holds one text field, exposed only through its getter.
 */
package pl.milerio.connection.model;

public class TranslationModel {
    private String text;

    public String getText() {
        return text;
    }
}
