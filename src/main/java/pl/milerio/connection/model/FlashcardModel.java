/*
 * Holds one flashcard's data: its question and answer pages, lesson id and title, counters, status
 * flags and a set of dates, with image fields taken from ImageSizesModel. Gson fills it from JSON,
 * where three fields use names that differ from the Java ones. copy overwrites this card with
 * another's values, while equals and hashCode compare the same nineteen fields declared here.
 */
package pl.milerio.connection.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;
import java.util.Objects;

public class FlashcardModel extends ImageSizesModel {
    private long id;
    private Date lastModified;
    private PageModel question;
    private List<PageModel> answers;
    /**
     * The JSON key is "new", a Java keyword, so the field needs another name.
     */
    @SerializedName("new")
    private boolean isNew;
    private boolean hard;
    private Date last;
    private Date next;
    private int count;
    private int good;
    private int interval;
    private Date ifGood;
    private Date ifWrong;
    private Date start;
    /**
     * The lesson title arrives under the JSON key "from".
     */
    @SerializedName("from")
    private String lessonTitle;
    /**
     * The lesson id arrives under the JSON key "fromid".
     */
    @SerializedName("fromid")
    private long lessonId;
    private boolean canEdit;
    private boolean doneToday;
    private int status;

    /**
     * Copies only the fields declared in this class, so inherited image fields keep their old
     * values; the answers list, question page and dates are shared by reference, not duplicated,
     * so changing one card's answers list also changes the other's.
     */
    public void copy(FlashcardModel flashcard) {
        this.id = flashcard.id;
        this.answers = flashcard.answers;
        this.canEdit = flashcard.canEdit;
        this.count = flashcard.count;
        this.doneToday = flashcard.doneToday;
        this.good = flashcard.good;
        this.hard = flashcard.hard;
        this.ifGood = flashcard.ifGood;
        this.ifWrong = flashcard.ifWrong;
        this.isNew = flashcard.isNew;
        this.last = flashcard.last;
        this.lastModified = flashcard.lastModified;
        this.lessonId = flashcard.lessonId;
        this.lessonTitle = flashcard.lessonTitle;
        this.next = flashcard.next;
        this.question = flashcard.question;
        this.start = flashcard.start;
        this.status = flashcard.status;
        this.interval = flashcard.interval;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class is compared, so an instance of a subclass is never equal to a
        // FlashcardModel.
        if (o == null || FlashcardModel.class != o.getClass()) return false;
        FlashcardModel flashcardModel = (FlashcardModel) o;
        // Inherited fields are not compared, so two cards that differ only in image data are
        // equal.
        return id == flashcardModel.id &&
                isNew == flashcardModel.isNew &&
                hard == flashcardModel.hard &&
                count == flashcardModel.count &&
                good == flashcardModel.good &&
                interval == flashcardModel.interval &&
                lessonId == flashcardModel.lessonId &&
                canEdit == flashcardModel.canEdit &&
                doneToday == flashcardModel.doneToday &&
                status == flashcardModel.status &&
                Objects.equals(lastModified, flashcardModel.lastModified) &&
                Objects.equals(question, flashcardModel.question) &&
                Objects.equals(answers, flashcardModel.answers) &&
                Objects.equals(last, flashcardModel.last) &&
                Objects.equals(next, flashcardModel.next) &&
                Objects.equals(ifGood, flashcardModel.ifGood) &&
                Objects.equals(ifWrong, flashcardModel.ifWrong) &&
                Objects.equals(start, flashcardModel.start) &&
                Objects.equals(lessonTitle, flashcardModel.lessonTitle);
    }

    public List<PageModel> getAnswers() {
        return answers;
    }

    public int getCount() {
        return count;
    }

    public int getGood() {
        return good;
    }

    public long getId() {
        return id;
    }

    public Date getIfGood() {
        return ifGood;
    }

    public Date getIfWrong() {
        return ifWrong;
    }

    public int getInterval() {
        return interval;
    }

    public Date getLast() {
        return last;
    }

    public Date getLastModified() {
        return lastModified;
    }

    public long getLessonId() {
        return lessonId;
    }

    /**
     * Returns the inherited image value; the Parcelable wrapper writes that same value through
     * getImage.
     */
    public String getLessonImage() {
        return getImage();
    }

    public String getLessonTitle() {
        return lessonTitle;
    }

    public Date getNext() {
        return next;
    }

    public PageModel getQuestion() {
        return question;
    }

    public Date getStart() {
        return start;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int hashCode() {
        // Hashes the same nineteen fields equals compares, so equal cards always get equal hash
        // codes.
        return Objects.hash(id, lastModified, question, answers, isNew, hard, last, next, count, good, interval, ifGood, ifWrong, start, lessonTitle, lessonId, canEdit, doneToday, status);
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public boolean isDoneToday() {
        return doneToday;
    }

    public boolean isHard() {
        return hard;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setAnswers(List<PageModel> answers) {
        this.answers = answers;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDoneToday(boolean doneToday) {
        this.doneToday = doneToday;
    }

    public void setGood(int good) {
        this.good = good;
    }

    public void setHard(boolean hard) {
        this.hard = hard;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIfGood(Date ifGood) {
        this.ifGood = ifGood;
    }

    public void setIfWrong(Date ifWrong) {
        this.ifWrong = ifWrong;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setLast(Date last) {
        this.last = last;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    public void setLessonId(long lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonTitle(String lessonTitle) {
        this.lessonTitle = lessonTitle;
    }

    /**
     * Sets the field that Gson maps to the JSON key "new".
     */
    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setNext(Date next) {
        this.next = next;
    }

    public void setQuestion(PageModel question) {
        this.question = question;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
