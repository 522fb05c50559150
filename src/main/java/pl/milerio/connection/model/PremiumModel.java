/*
 * Holds the user's premium status as the server sends it, along with account details such as
 * username, languages, drops and promotion data. Apart from language, it has only getters, so the
 * values come from deserialisation. hasPremiumAccount works out the current status from valid and
 * validTo.
 */
package pl.milerio.connection.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Premium state of the user, with the user's languages and drops.
 */
public class PremiumModel {
    private boolean valid;
    private Date validTo;
    private boolean school;
    private String username;
    private String language;
    /**
     * "interface" is a Java keyword, so the JSON key is mapped onto interfaceLang.
     */
    @SerializedName("interface")
    private String interfaceLang;
    private int coursesToSelect;
    private int drops;
    private boolean dropsOk;
    private long flashcards;
    private boolean promotion;
    private Date promotionValidTo;
    private String promotionBanner;
    private boolean moderator;

    public boolean isValid() {
        return valid;
    }

    public Date getValidTo() {
        return validTo;
    }

    public boolean isSchool() {
        return school;
    }

    public String getUsername() {
        return username;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getInterfaceLang() {
        return interfaceLang;
    }

    public int getCoursesToSelect() {
        return coursesToSelect;
    }

    public int getDrops() {
        return drops;
    }

    public boolean isDropsOk() {
        return dropsOk;
    }

    public long getFlashcards() {
        return flashcards;
    }

    public boolean isPromotion() {
        return promotion;
    }

    public Date getPromotionValidTo() {
        return promotionValidTo;
    }

    public String getPromotionBanner() {
        return promotionBanner;
    }

    public boolean isModerator() {
        return moderator;
    }

    /**
     * A valid premium that has not run out.
     */
    public boolean hasPremiumAccount() {
        // A null validTo counts as having no end. Date.after is strict, so a validTo equal to the
        // current moment counts as run out. Example: valid true and validTo a day ahead gives
        // true; valid false always gives false.
        return valid && (validTo == null || validTo.after(new Date()));
    }
}
