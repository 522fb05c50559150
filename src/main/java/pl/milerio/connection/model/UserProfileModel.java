/*
 * Carries the profile values the app reads, each in a private field with a getter and no setter,
 * so nothing in the class changes them. The lists and the map are handed out as they are held, so
 * a caller that changes them changes the profile's own data.
 */
package pl.milerio.connection.model;

import java.util.List;
import java.util.Map;

/**
 * Profile of the signed-in user. grit holds the drops of the last days, newest first; aku the
 * learning results, newest first; languageMotivation the motivation text per language.
 */
public class UserProfileModel {
    private String username;
    private String email;
    private String image;
    private String language;
    private Map<String, String> languageMotivation;
    private List<Integer> grit;
    private List<Integer> aku;
    /**
     * A single total, kept apart from the per-day values in grit.
     */
    private int drops;
    /**
     * The count and the limit are stored side by side; the class never compares them, so no limit
     * is enforced here.
     */
    private int flashcardsCount;
    private int flashcardsLimit;
    private int following;
    private int followers;
    /**
     * A plain flag here, whereas Product.isPremium tests its category string.
     */
    private boolean premium;

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getImage() {
        return image;
    }

    public String getLanguage() {
        return language;
    }

    public Map<String, String> getLanguageMotivation() {
        return languageMotivation;
    }

    public List<Integer> getGrit() {
        return grit;
    }

    public List<Integer> getAku() {
        return aku;
    }

    public int getDrops() {
        return drops;
    }

    public int getFlashcardsCount() {
        return flashcardsCount;
    }

    public int getFlashcardsLimit() {
        return flashcardsLimit;
    }

    public int getFollowing() {
        return following;
    }

    public int getFollowers() {
        return followers;
    }

    public boolean isPremium() {
        return premium;
    }
}
