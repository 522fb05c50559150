/*
 * Mutable model of one entry in the user's folder list, filled by Gson from the server and copied
 * field by field by FolderModel$$Parcelable. That wrapper must gain a matching step whenever a
 * field is added here. Besides plain getters and setters the class offers a few derived reads: the
 * course id with null turned into 0, whether the folder is the own sets, and the cards left for
 * today.
 */
package pl.milerio.connection.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * A folder of lessons on the user's list: an own folder, the own sets (type MY_SETS) or a course
 * (courseId set), with its learning counters. newFlashcards is the number of new flashcards a
 * day.
 */
public class FolderModel {
    private int id;
    private String name;
    private String image;
    /**
     * Boxed so that a missing value stays null rather than 0.
     */
    private Integer courseId;
    /**
     * Holds Type's only constant MY_SETS or null; isMySets tests it.
     */
    private Type type;
    private boolean folder;
    private boolean trial;
    private boolean free;
    private boolean canDelete;
    private boolean hidden;
    private boolean pin;
    private boolean rand;
    private boolean mp3;
    private String motivation;
    @SerializedName("new")
    private int newFlashcards;
    private int allCount;
    private int total;
    private int inLearning;
    private int remaining;
    private int remainingToday;
    private int newToday;
    private boolean newDone;
    private boolean done;
    private int hardCount;
    private int setCount;
    private Date lastModified;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Integer getCourseId() {
        // Unboxes to 0 when no course id is stored, so callers never get null; a folder parsed
        // without courseId reports 0.
        return courseId == null ? 0 : courseId;
    }

    /**
     * Accepts null, which getCourseId then reports as 0.
     */
    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public boolean isFolder() {
        return folder;
    }

    public void setFolder(boolean folder) {
        this.folder = folder;
    }

    public boolean isTrial() {
        return trial;
    }

    public void setTrial(boolean trial) {
        this.trial = trial;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isPin() {
        return pin;
    }

    public void setPin(boolean pin) {
        this.pin = pin;
    }

    public boolean isRand() {
        return rand;
    }

    public void setRand(boolean rand) {
        this.rand = rand;
    }

    public boolean isMp3() {
        return mp3;
    }

    public void setMp3(boolean mp3) {
        this.mp3 = mp3;
    }

    public String getMotivation() {
        return motivation;
    }

    public void setMotivation(String motivation) {
        this.motivation = motivation;
    }

    public int getNewFlashcards() {
        return newFlashcards;
    }

    public void setNewFlashcards(int newFlashcards) {
        this.newFlashcards = newFlashcards;
    }

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getInLearning() {
        return inLearning;
    }

    public void setInLearning(int inLearning) {
        this.inLearning = inLearning;
    }

    public int getRemaining() {
        return remaining;
    }

    public void setRemaining(int remaining) {
        this.remaining = remaining;
    }

    public int getRemainingToday() {
        return remainingToday;
    }

    public void setRemainingToday(int remainingToday) {
        this.remainingToday = remainingToday;
    }

    public int getNewToday() {
        return newToday;
    }

    public void setNewToday(int newToday) {
        this.newToday = newToday;
    }

    public boolean isNewDone() {
        return newDone;
    }

    public void setNewDone(boolean newDone) {
        this.newDone = newDone;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public int getHardCount() {
        return hardCount;
    }

    public void setHardCount(int hardCount) {
        this.hardCount = hardCount;
    }

    public int getSetCount() {
        return setCount;
    }

    public void setSetCount(int setCount) {
        this.setCount = setCount;
    }

    public Date getLastModified() {
        return lastModified;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    public boolean isMySets() {
        // False when type is null, since null never equals MY_SETS.
        return type == Type.MY_SETS;
    }

    /**
     * The flashcards still to learn today.
     */
    public int flashcardsToday() {
        // The count comes straight from remainingToday as the server sent it; newToday and the
        // other counters play no part.
        return remainingToday;
    }

    public int getForToday() {
        // Delegates to flashcardsToday, so both report the same remainingToday value.
        return flashcardsToday();
    }

    /**
     * Parcels carry this constant by name(), so renaming MY_SETS changes what
     * FolderModel$$Parcelable writes and expects to read.
     */
    public enum Type {
        MY_SETS
    }
}
