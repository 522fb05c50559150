package pl.milerio.connection.model;

/**
 * One clip of the audio player's queue: the flashcard index, the text and image shown while it
 * plays, the playback speed and its type (1 question, 2 answer, 3 question example, 4 answer
 * example).
 */
public class AudioQueue {
    private int index;
    private String text;
    private float speed;
    private String image;
    private int type;

    public AudioQueue(int index, String text, float speed, String image, int type) {
        this.index = index;
        this.text = text;
        this.speed = speed;
        this.image = image;
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public String getText() {
        return text;
    }

    public float getSpeed() {
        return speed;
    }

    public String getImage() {
        return image;
    }

    public int getType() {
        return type;
    }
}
