/*
 * Holds one course: ids, names, languages, description, counts, access flags with an expiry date,
 * prices and lesson sets. Gson fills the fields by their names, except descriptionText, which it
 * takes from the JSON key descText. CourseModel$$Parcelable copies every field through the getters
 * and setters when the course travels in a Parcel.
 */
package pl.milerio.connection.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

/**
 * A professional course (package) with its access state and prices. jnId is its shop item id;
 * desc holds the description lines.
 */
public class CourseModel {
    private int id;
    private int jnId;
    private String name;
    private String type;
    private String image;
    private String learnLang;
    private String nativeLang;
    /**
     * Gson reads this field from the key descText, so renaming the Java field does not change the
     * JSON key.
     */
    @SerializedName("descText")
    private String descriptionText;
    /**
     * desc, prices and sets stay null when nothing fills them; hasPrices checks for that, while
     * getDesc and getDescriptionList return null as is.
     */
    private List<String> desc;
    private String levelRangeText;
    private int flashcardsCount;
    private int lessonsCount;
    private int trialCount;
    /**
     * access, inFolder, restricted and forever are false unless something sets them.
     */
    private boolean access;
    private boolean inFolder;
    private boolean restricted;
    private boolean forever;
    private Date validTo;
    private List<PriceModel> prices;
    private List<LessonModel> sets;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getJnId() {
        return jnId;
    }

    public void setJnId(int jnId) {
        this.jnId = jnId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLearnLang() {
        return learnLang;
    }

    public void setLearnLang(String learnLang) {
        this.learnLang = learnLang;
    }

    public String getNativeLang() {
        return nativeLang;
    }

    public void setNativeLang(String nativeLang) {
        this.nativeLang = nativeLang;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
    }

    public List<String> getDesc() {
        return desc;
    }

    public void setDesc(List<String> desc) {
        this.desc = desc;
    }

    public String getLevelRangeText() {
        return levelRangeText;
    }

    public void setLevelRangeText(String levelRangeText) {
        this.levelRangeText = levelRangeText;
    }

    public int getFlashcardsCount() {
        return flashcardsCount;
    }

    public void setFlashcardsCount(int flashcardsCount) {
        this.flashcardsCount = flashcardsCount;
    }

    public int getLessonsCount() {
        return lessonsCount;
    }

    public void setLessonsCount(int lessonsCount) {
        this.lessonsCount = lessonsCount;
    }

    public int getTrialCount() {
        return trialCount;
    }

    public void setTrialCount(int trialCount) {
        this.trialCount = trialCount;
    }

    public boolean isAccess() {
        return access;
    }

    public void setAccess(boolean access) {
        this.access = access;
    }

    public boolean isInFolder() {
        return inFolder;
    }

    public void setInFolder(boolean inFolder) {
        this.inFolder = inFolder;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }

    public boolean isForever() {
        return forever;
    }

    public void setForever(boolean forever) {
        this.forever = forever;
    }

    public Date getValidTo() {
        return validTo;
    }

    public void setValidTo(Date validTo) {
        this.validTo = validTo;
    }

    public List<PriceModel> getPrices() {
        return prices;
    }

    public void setPrices(List<PriceModel> prices) {
        this.prices = prices;
    }

    public List<LessonModel> getSets() {
        return sets;
    }

    public void setSets(List<LessonModel> sets) {
        this.sets = sets;
    }

    /**
     * Returns the very same list as getDesc, not a copy, so changes to it change the course.
     */
    public List<String> getDescriptionList() {
        return desc;
    }

    /**
     * False for both a null and an empty list, so callers need no separate null check: null gives
     * false, [] gives false, one price gives true.
     */
    public boolean hasPrices() {
        return prices != null && !prices.isEmpty();
    }

    /**
     * The literal is on the left so a null type gives false instead of throwing; the match is
     * exact and case-sensitive, so "Megapack" gives false.
     */
    public boolean isMegapack() {
        return "megapack".equals(type);
    }
}
