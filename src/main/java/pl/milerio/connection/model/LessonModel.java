/*
 * Holds one lesson as the server sends it, with plain getters and setters and one derived check,
 * canBuy. Field names match the JSON keys, except qLang, aLang and priv, whose keys are set by
 * @SerializedName. Counts and flags are primitives, so a key missing from the JSON leaves them at
 * 0 or false. fromPackage and averageRate are boxed and can stay null. canBuy reads only access
 * and fromPackage.
 */
package pl.milerio.connection.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

/**
 * A lesson (set of flashcards). fromPackage is the id of the course the lesson belongs to.
 */
public class LessonModel {
    private int id;
    private String name;
    private String shortName;
    private String image;
    private String url;
    /**
     * The JSON key "q_lang" is bound to qLang, and its accessors keep the lower-case letter, as in
     * getqLang and setqLang.
     */
    @SerializedName("q_lang")
    private String qLang;
    @SerializedName("a_lang")
    private String aLang;
    /**
     * "private" is a Java keyword and cannot be a field name, so the key "private" is mapped onto
     * priv.
     */
    @SerializedName("private")
    private boolean priv;
    private int flashcardsCount;
    /**
     * all, remaining and hard are ints kept apart from flashcardsCount; nothing here keeps them
     * consistent with each other or with the flashcards list.
     */
    private int all;
    private int remaining;
    private int hard;
    private boolean access;
    private boolean canEdit;
    private boolean restricted;
    private boolean demo;
    private boolean mp3;
    /**
     * Boxed so that null can mean the lesson is in no course; canBuy depends on that null.
     */
    private Integer fromPackage;
    /**
     * Boxed, so a lesson with no rate keeps null here, unlike the int counts above, which default
     * to 0.
     */
    private Float averageRate;
    private Date lastModified;
    private AuthorModel author;
    private List<FolderModel> folders;
    private List<FlashcardModel> flashcards;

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

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getqLang() {
        return qLang;
    }

    public void setqLang(String qLang) {
        this.qLang = qLang;
    }

    public String getaLang() {
        return aLang;
    }

    public void setaLang(String aLang) {
        this.aLang = aLang;
    }

    public boolean isPriv() {
        return priv;
    }

    public void setPriv(boolean priv) {
        this.priv = priv;
    }

    public int getFlashcardsCount() {
        return flashcardsCount;
    }

    public void setFlashcardsCount(int flashcardsCount) {
        this.flashcardsCount = flashcardsCount;
    }

    public int getAll() {
        return all;
    }

    public void setAll(int all) {
        this.all = all;
    }

    public int getRemaining() {
        return remaining;
    }

    public void setRemaining(int remaining) {
        this.remaining = remaining;
    }

    public int getHard() {
        return hard;
    }

    public void setHard(int hard) {
        this.hard = hard;
    }

    public boolean isAccess() {
        return access;
    }

    public void setAccess(boolean access) {
        this.access = access;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }

    public boolean isDemo() {
        return demo;
    }

    public void setDemo(boolean demo) {
        this.demo = demo;
    }

    public boolean isMp3() {
        return mp3;
    }

    public void setMp3(boolean mp3) {
        this.mp3 = mp3;
    }

    public Integer getFromPackage() {
        return fromPackage;
    }

    public void setFromPackage(Integer fromPackage) {
        this.fromPackage = fromPackage;
    }

    public Float getAverageRate() {
        return averageRate;
    }

    public void setAverageRate(Float averageRate) {
        this.averageRate = averageRate;
    }

    public Date getLastModified() {
        return lastModified;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    public AuthorModel getAuthor() {
        return author;
    }

    public void setAuthor(AuthorModel author) {
        this.author = author;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this model.
     */
    public List<FolderModel> getFolders() {
        return folders;
    }

    public void setFolders(List<FolderModel> folders) {
        this.folders = folders;
    }

    public List<FlashcardModel> getFlashcards() {
        return flashcards;
    }

    public void setFlashcards(List<FlashcardModel> flashcards) {
        this.flashcards = flashcards;
    }

    /**
     * A lesson without access that belongs to a course can be bought with that course.
     */
    public boolean canBuy() {
        // Example: access false and fromPackage 12 gives true; access true, or fromPackage null,
        // gives false.
        return !access && fromPackage != null;
    }
}
