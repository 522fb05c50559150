/*
 * Holds the content of one flashcard side: text, examples, hint, audio strings, a link and a Meta
 * with language and colour details. The image fields come from ImageSizesModel;
 * PageModel$$Parcelable reads them through getImage, getImages, getCircleImage and
 * getCircleImages. All fields are nullable and have plain accessors.
 */
package pl.milerio.connection.model;

import java.util.List;

/**
 * One side of a flashcard: the question or an answer. The image comes from ImageSizesModel.
 */
public class PageModel extends ImageSizesModel {
    private String text;
    /**
     * May be null or empty; the parcel wrapper keeps the two apart by writing -1 for null.
     */
    private List<String> examples;
    private String hint;
    private String audioText;
    private String audioExample;
    private String link;
    /**
     * Only a reference to the Meta is kept, so one Meta can be shared between pages, and the
     * parcel identity map keeps that sharing.
     */
    private Meta meta;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<String> getExamples() {
        return examples;
    }

    public void setExamples(List<String> examples) {
        this.examples = examples;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getAudioText() {
        return audioText;
    }

    public void setAudioText(String audioText) {
        this.audioText = audioText;
    }

    public String getAudioExample() {
        return audioExample;
    }

    public void setAudioExample(String audioExample) {
        this.audioExample = audioExample;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    /**
     * Details of a page: its language, whether that is the user's own language, and colours for
     * parts of the text.
     */
    public static class Meta {
        private String lang;
        private boolean nativeLanguage;
        /**
         * A null list and an empty list are kept apart when parcelled.
         */
        private List<FlashcardColour> colour;

        public String getLang() {
            return lang;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public boolean isNativeLanguage() {
            return nativeLanguage;
        }

        public void setNativeLanguage(boolean nativeLanguage) {
            this.nativeLanguage = nativeLanguage;
        }

        public List<FlashcardColour> getColour() {
            return colour;
        }

        public void setColour(List<FlashcardColour> colour) {
            this.colour = colour;
        }
    }
}
