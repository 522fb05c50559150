/*
 * Plain mutable span of a page text with its colours kept as strings. FlashcardColour$$Parcelable
 * writes and reads the four fields in the order offset, length, text colour, background colour, so
 * a new field needs a matching step there.
 */
package pl.milerio.connection.model;

/**
 * Colours for a part of a page text, from offset for length characters.
 */
public class FlashcardColour {
    /**
     * Start index of the span; nothing here ties offset and length to the text's real length.
     */
    private int offset;
    private int length;
    private String textColor;
    private String backgroundColor;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
