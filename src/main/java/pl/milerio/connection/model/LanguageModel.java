/*
 * Mutable language entry that adds an id, a code, a name, a native name and two flags to the image
 * sizes of ImageSizesModel. LanguageModel$$Parcelable copies both these fields and the inherited
 * image ones.
 */
package pl.milerio.connection.model;

/**
 * A language the app knows, with its flag in circleImages.
 */
public class LanguageModel extends ImageSizesModel {
    /**
     * A long, unlike the int ids of FolderModel and LessonModel, and the wrapper writes it as a
     * long.
     */
    private long id;
    private String code;
    private String name;
    private String nameNative;
    private boolean available;
    private boolean popular;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameNative() {
        return nameNative;
    }

    public void setNameNative(String nameNative) {
        this.nameNative = nameNative;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public boolean isPopular() {
        return popular;
    }

    public void setPopular(boolean popular) {
        this.popular = popular;
    }
}
