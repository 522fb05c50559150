package pl.milerio.connection.model;

/**
 * State of a photo text recognition job. delay is how long to wait, in milliseconds, before
 * asking again; lesson is the lesson made when the job succeeded.
 */
public class StatusOCRModel {
    private long id;
    private String status;
    private String text;
    private int percent;
    private long delay;
    private LessonModel lesson;

    public long getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public int getPercent() {
        return percent;
    }

    public long getDelay() {
        return delay;
    }

    public LessonModel getLesson() {
        return lesson;
    }
}
