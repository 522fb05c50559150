package pl.milerio.connection.model;

/**
 * One answer given during learning: flashcard id, mark (note), learning mode, where it was given,
 * when (time) and how long the user thought (thinking).
 */
public class AnswerModel {
    private String mode;
    private int note;
    private String where;
    private long id;
    private long time;
    private long thinking;

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public int getNote() {
        return note;
    }

    public void setNote(int note) {
        this.note = note;
    }

    public String getWhere() {
        return where;
    }

    public void setWhere(String where) {
        this.where = where;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getThinking() {
        return thinking;
    }

    public void setThinking(long thinking) {
        this.thinking = thinking;
    }
}
